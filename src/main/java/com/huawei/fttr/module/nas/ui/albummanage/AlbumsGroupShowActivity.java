/*
 * Shows one group of albums in a grid and opens the album the user taps. The albumType extra picks
 * the path. Types 0 and 1 show the matching slice of the shared album list from
 * PersonAlbumViewModel in AlbumGroupAdapter. AI_ALBUM_TYPE reads parentId and shows the current
 * user's AI albums, queried from the app database, in AiAlbumGroupAdapter. Any other value sets no
 * adapter. Both adapters inflate the same cell layout and report cover taps to openAlbum or
 * openAiAlbum, which route to AlbumShowActivity or SpecialAlbumsShowActivity.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.entity.AiAlbum;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.search.SearchServiceModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.share.SpecialAlbumsShowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.AccountManager;
import unnamed.AlbumTitleHelper;
import unnamed.CardViewUtil;
import unnamed.DensityUtil;
import unnamed.LogUtils;
import unnamed.PersonAlbumViewModel;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;

/**
 * 个人相册、宝宝相册 展示的界面
 */
public class AlbumsGroupShowActivity
        extends BaseActivity
{
    /**
     * 打印TAG
     */
    public static final String TAG = "AlbumsGroupShowActivity";

    /**
     * Value of the albumType extra that selects the AI album path; it also gives the grid three
     * columns instead of two.
     */
    public static final int AI_ALBUM_TYPE = 100;

    /**
     * Intent key under which startForAlbums stores the album list.
     */
    public static final String EXTRA_DATA = "data";

    /**
     * Cell height for personal and baby albums; DensityUtil turns it into pixels in bind.
     */
    public static final int ALBUM_ITEM_HEIGHT_DP = 210;

    /**
     * Cell height for AI albums, passed to the layout params as raw pixels with no density
     * conversion, so its physical size changes with screen density.
     */
    public static final int AI_ALBUM_ITEM_HEIGHT_PX = 420;

    public static final float LAYOUT_WEIGHT = 1.0f;

    /**
     * Applied to all four sides of each cell, so neighbouring cells end up 8dp apart.
     */
    public static final float ITEM_MARGIN_DP = 4.0f;

    /**
     * Radius passed for every corner of each cell's card view.
     */
    public static final float CORNER_RADIUS_DP = 50.0f;

    /**
     * AI albums with this parent id open in AlbumShowActivity, and every other parent id opens
     * SpecialAlbumsShowActivity.
     */
    public static final int NORMAL_ALBUM_PARENT_ID = 2;

    public static final int AI_SPAN_COUNT = 3;

    // 相册组件列表
    public RecyclerView recyclerView;

    // 标题
    public TextView titleView;

    public ImageView createAlbumButton;

    public AlbumGroupAdapter albumAdapter;

    public AiAlbumGroupAdapter aiAdapter;

    // 数据缓存
    public PersonAlbumViewModel albumManager;

    /**
     * Group id of the AI albums to show. It is read from the intent only on the AI path, where a
     * missing extra gives -1.
     */
    public int parentId;

    // 数据类型
    public int albumType;

    @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_linkhome_start);
        setContentView(R.layout.activity_ai_album_group_show);

        ImageView imageView = findViewById(R.id.iv_top_left);
        imageView.setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.ai_album_group_list);
        titleView = findViewById(R.id.ai_album_group_title);
        createAlbumButton = findViewById(R.id.create_album);

        // A missing extra yields 0, so the activity then shows personal albums.
        albumType = getIntent().getIntExtra("albumType", 0);

        // 根据相册类型动态设置布局管理器的 spanCount
        int spanCount = albumType == AI_ALBUM_TYPE ? AI_SPAN_COUNT : 2;
        // Three columns for AI albums and two for every other type.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);

        TabLayoutHelper.setBold(titleView);
        // albumType and the data manager must both be ready before initContent, because the
        // personal path registers its observer on albumManager straight away.
        initDataManager();
        initContent();
    }

    public final void initDataManager() {
        albumManager = PersonAlbumViewModel.getInstance();
    }

    public final void initContent()
    {
        // Each branch creates its adapter before it starts observing data, because the observer
        // callbacks write into that adapter.
        switch (albumType) {
            // 个人相册、宝宝相册
            case 0:
            case 1:
                initAlbumList();
                loadAlbumsOfType();
                break;
            // AI相簿相册
            case AI_ALBUM_TYPE:
                // parentId must be set before initAiAlbumList, which builds the title from it, and
                // before observeAiAlbums, which queries by it.
                parentId = getIntent().getIntExtra("parentId", -1);
                initAiAlbumList();
                observeAiAlbums();
                break;
            default:
                break;
        }
    }

    public final void observeAiAlbums()
    {
        int userId = AccountManager.getInstance().getUserId();
        // Queries the AI albums of the current user under parentId and registers with this
        // activity as owner. Each emitted list replaces the adapter's data in full.
        NasModule.getInstance().getAppDatabase()
                .getAIAlbumEntityDao()
                .getAiAlbumByParentId(userId, parentId)
                .observe(this, albums -> {
                    aiAdapter.setAlbums(albums);
                });
    }

    /**
     * 根据Intent中的type信息，加载不同类型的相册列表
     */
    private void loadAlbumsOfType()
    {
        // Receives the whole album list on each change and keeps only the entries whose type
        // equals albumType. For example, with albumType 1 and albums of types 0, 1 and 1, the
        // adapter gets the two type-1 albums.
        albumManager.observeAlbums(this, allAlbums -> {
            List<AlbumEntity> albumsOfType =
                    allAlbums.stream().filter(albumEntity -> albumEntity.getAlbumType() == albumType).collect(Collectors.toList());
            LogUtils.logVerbose(TAG, "all size:" + allAlbums.size() + ",type:" + albumType + ",current:" + albumsOfType.size());
            albumAdapter.setAlbums(albumsOfType);
        });
        createAlbumButton.setOnClickListener(view -> AddAlbumActivity.start(this, albumType, true));
    }

    public final void initAiAlbumList() {
        aiAdapter = new AiAlbumGroupAdapter(this);
        aiAdapter.setClickListener(this::openAiAlbum);
        titleView.setText(AlbumTitleHelper.getTitle(this, parentId));
        recyclerView.setAdapter(aiAdapter);
    }

    public final void initAlbumList()
    {
        // Only the personal path makes the create button visible and gives it a click action.
        createAlbumButton.setVisibility(View.VISIBLE);
        albumAdapter = new AlbumGroupAdapter(this);
        albumAdapter.setClickListener(this::openAlbum);
        // Type 0 gets the personal album title, and type 1, the only other value that reaches
        // here, gets the baby album title.
        titleView.setText(albumType == 0 ? R.string.my_album : R.string.nas_baby_album);
        recyclerView.setAdapter(albumAdapter);
    }

    public final void openAlbum(AlbumEntity albumEntity)
    {
        // A null album is logged and ignored, so the tap starts nothing.
        if (null == albumEntity)
        {
            LogUtils.logVerbose(TAG, "Show album, but it is null.");
            return;
        }

        // Names are compared with the localized strings for all photos, favourites and video. An
        // album counts as special only when its stored name equals that text in the current
        // locale, and special albums go to SpecialAlbumsShowActivity.
        List<String> specialAlbums = Arrays.asList(getString(R.string.all_photo), getString(R.string.my_favor), getString(R.string.nas_video));
        String albumName = albumEntity.getAlbumName();

        Intent intent;
        if (specialAlbums.contains(albumName)) {
            intent = new Intent(this, SpecialAlbumsShowActivity.class);
        } else {
            intent = new Intent(this, AlbumShowActivity.class);
        }
        intent.putExtra("albumEntity", albumEntity);
        startActivity(intent);
    }

    public final void openAiAlbum(AiAlbum aiAlbum)
    {
        if (null == aiAlbum)
        {
            LogUtils.logVerbose(TAG, "Show album, but it is null.");
            return;
        }
        Intent intent;
        if (aiAlbum.getParentId() == NORMAL_ALBUM_PARENT_ID) {
            intent = new Intent(this, AlbumShowActivity.class);
        } else {
            intent = new Intent(this, SpecialAlbumsShowActivity.class);
        }
        // The target activity gets the album under the ai_album key, while openAlbum uses the
        // albumEntity key.
        intent.putExtra("ai_album", aiAlbum);
        startActivity(intent);
    }

    /**
     * Grid adapter for personal and baby albums. setAlbums replaces the list reference wholesale,
     * and a null list shows no cells.
     */
    public static class AlbumGroupAdapter
            extends RecyclerView.Adapter<AlbumGroupAdapter.ViewHolder>
    {
        public List<AlbumEntity> albums;

        public Activity activity;

        public AlbumClickListener clickListener;

        public void setAlbums(List<AlbumEntity> albums)
        {
            this.albums = albums;
            // Rebinds every cell, since no difference between the old and new lists is computed.
            notifyDataSetChanged();
        }

        public AlbumGroupAdapter(Activity activity) {
            this.activity = activity;
        }

        @androidx.annotation.NonNull
        @Override
        public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType)
        {
            // Inflates without attaching to the parent; the layout root must be a FrameLayout or
            // the cast throws ClassCastException.
            FrameLayout frameLayout =
                    (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.intelligent_album_template, parent, false);
            return new ViewHolder(frameLayout);
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, int position)
        {
            // albums is non-null here because getItemCount returns 0 while it is null.
            holder.bind(albums.get(position));
        }

        @Override
        public int getItemCount()
        {
            if (null == albums)
            {
                return 0;
            }
            return albums.size();
        }

        public void setClickListener(AlbumClickListener clickListener)
        {
            this.clickListener = clickListener;
        }

        public class ViewHolder
                extends RecyclerView.ViewHolder
        {
            public ViewHolder(View itemView)
            {
                super(itemView);
            }

            public final void bind(AlbumEntity albumEntity)
            {
                // Built fresh on each bind, so a recycled cell always ends up full width and
                // ALBUM_ITEM_HEIGHT_DP tall, whatever it held before.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(ALBUM_ITEM_HEIGHT_DP),
                        LAYOUT_WEIGHT);
                // Convert dp to pixels

                Resources resources = itemView.getContext().getResources();
                // The cast truncates: at density 2.625, 4dp is 10.5px and becomes 10.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        ITEM_MARGIN_DP,
                        resources.getDisplayMetrics());

                // Set margins
                layoutParams.setMargins(margin, margin, margin, margin);

                itemView.setLayoutParams(layoutParams);
                CardViewUtil.setCornerRadius(itemView.findViewById(R.id.cardview), CORNER_RADIUS_DP, CORNER_RADIUS_DP, CORNER_RADIUS_DP, CORNER_RADIUS_DP);
                TextView albumName = itemView.findViewById(R.id.album_name);
                albumName.setText(albumEntity.getAlbumName());
                TextView photoCount = itemView.findViewById(R.id.photo_count);
                // The count's and the badge's visibility are set on every bind because recycled
                // cells keep the state of the album they showed last.
                photoCount.setVisibility(View.VISIBLE);
                photoCount.setText(String.valueOf(albumEntity.getMediaCount()));
                ImageView image = itemView.findViewById(R.id.album_icon);
                // The cover load is handed to NasThreadUtil.execute instead of running inside
                // bind.
                NasThreadUtil.execute(() -> ThumbnailLoadUtil.loadAlbumCover(activity, image, albumEntity, false));
                ImageView appIcon = itemView.findViewById(R.id.app_icon);
                appIcon.setVisibility(View.VISIBLE);
                // Only the favourites and video albums, matched by their localized names, keep a
                // badge. Every other album hides it with GONE, so it takes no space.
                if (NasModule.getInstance().getAppContext().getString(R.string.my_favor).equals(albumEntity.getAlbumName())) {
                    appIcon.setImageResource(R.drawable.ic_heart_filled);
                } else if (NasModule.getInstance().getAppContext().getString(R.string.nas_video).equals(albumEntity.getAlbumName())) {
                    appIcon.setImageResource(R.drawable.ic_video_filled);
                } else {
                    appIcon.setVisibility(View.GONE);
                }
                // 打开相册
                if (clickListener != null)
                {
                    // Only the cover image takes taps, and a listener is attached only if one was
                    // set before this bind.
                    image.setOnClickListener(v -> clickListener.onAlbumClick(albumEntity));
                }
            }
        }

        /**
         * Has a single method, so the activity can pass this::openAlbum.
         */
        public interface AlbumClickListener
        {
            void onAlbumClick(AlbumEntity album);
        }
    }

    /**
     * Grid adapter for AI albums. It keeps the same cell layout and list handling as
     * AlbumGroupAdapter but uses AiAlbum data, a fixed pixel height and a cover looked up by
     * getCoverFid.
     */
    public static class AiAlbumGroupAdapter
            extends RecyclerView.Adapter<AiAlbumGroupAdapter.ViewHolder>
    {
        public List<AiAlbum> albums;

        public Activity activity;

        public AiAlbumClickListener clickListener;

        public void setAlbums(List<AiAlbum> albums)
        {
            this.albums = albums;
            notifyDataSetChanged();
        }

        public AiAlbumGroupAdapter(Activity activity) {
            this.activity = activity;
        }

        @androidx.annotation.NonNull
        @Override
        public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType)
        {
            FrameLayout frameLayout =
                    (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.intelligent_album_template, parent, false);
            return new ViewHolder(frameLayout);
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, int position)
        {
            holder.bind(albums.get(position));
        }

        @Override
        public int getItemCount()
        {
            if (null == albums)
            {
                return 0;
            }
            return albums.size();
        }

        public void setClickListener(AiAlbumClickListener clickListener)
        {
            this.clickListener = clickListener;
        }

        public class ViewHolder
                extends RecyclerView.ViewHolder
        {
            public ViewHolder(View itemView)
            {
                super(itemView);
            }

            public final void bind(AiAlbum aiAlbum) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AI_ALBUM_ITEM_HEIGHT_PX,
                        LAYOUT_WEIGHT);
                // Convert dp to pixels

                Resources resources = itemView.getContext().getResources();
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        ITEM_MARGIN_DP,
                        resources.getDisplayMetrics());

                // Set margins
                layoutParams.setMargins(margin, margin, margin, margin);

                itemView.setLayoutParams(layoutParams);
                CardViewUtil.setCornerRadius(itemView.findViewById(R.id.cardview), CORNER_RADIUS_DP, CORNER_RADIUS_DP, CORNER_RADIUS_DP, CORNER_RADIUS_DP);
                TextView albumName = itemView.findViewById(R.id.album_name);
                albumName.setText(aiAlbum.getAlbumCNName());
                TextView photoCount = itemView.findViewById(R.id.photo_count);
                // The photo count shows only when the gallery feature is supported and is
                // otherwise GONE. Both cases are set on every bind because cells are recycled.
                if (SearchServiceModel.isGalleryFeatureSupported())
                {
                    photoCount.setVisibility(View.VISIBLE);
                    photoCount.setText(String.valueOf(aiAlbum.getCount()));
                } else
                {
                    photoCount.setVisibility(View.GONE);
                }

                ImageView image = itemView.findViewById(R.id.album_icon);
                // Unlike AlbumGroupAdapter, the cover is requested directly inside bind.
                ThumbnailLoadUtil.loadThumbnailById(activity, image, aiAlbum.getCoverFid());
                // 打开相册
                if (clickListener != null)
                {
                    image.setOnClickListener(v -> clickListener.onAiAlbumClick(aiAlbum));
                }
            }
        }

        public interface AiAlbumClickListener
        {
            void onAiAlbumClick(AiAlbum aiAlbum);
        }
    }

    /**
     * 启动 Activity 的方法（针对 AlbumEntity 列表）
     *
     * @param context 上下文
     * @param albums 相册实体列表
     * @param albumType 相册类型
     */
    public static void startForAlbums(Context context, List<AlbumEntity> albums, int albumType) {
        Intent intent = new Intent(context, AlbumsGroupShowActivity.class);
        intent.putExtra("albumType", albumType);
        // albums must be an ArrayList at run time, or this cast throws ClassCastException.
        intent.putParcelableArrayListExtra(EXTRA_DATA, (ArrayList<? extends Parcelable>) albums);
        context.startActivity(intent);
    }

    /**
     * 启动 Activity 的方法（针对 AiAlbum 列表）
     *
     * @param context 上下文
     * @param aiAlbums AI相簿列表
     */
    public static void startForAiAlbums(Context context, List<AiAlbum> aiAlbums) {
        Intent intent = new Intent(context, AlbumsGroupShowActivity.class);
        intent.putExtra("albumType", AI_ALBUM_TYPE);
        // Only the first album's parent id is sent, so aiAlbums must be non-empty or get(0)
        // throws. The other entries are not sent, and the activity queries the albums again from
        // the database.
        intent.putExtra("parentId", aiAlbums.get(0).getParentId());
        context.startActivity(intent);
    }
}
