/*
 * Shows shared upload events as grouped rows in a RecyclerView. Each event is a group with a
 * header (uploader name, photo and video counts, optional description), up to twelve photo or
 * video cells and a footer with the event time. setDynamicsList replaces the list and refreshes
 * the whole adapter, and the GroupAdapter base calls the bind methods here with group and child
 * indexes. Tapping a cell opens the media viewer at that file, except the twelfth cell of an event
 * with more items, which shows a +N badge and opens the event detail page instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.entity.DynamicsInfoEntity;
import com.huawei.fttr.module.nas.model.entity.OpInfo;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;
import com.huawei.fttr.module.nas.ui.share.DynamicDetailActivity;

import java.util.Collections;
import java.util.List;

/**
 * 动态分享页面适配器
 */
public class ShareDynamicsAdapter extends GroupAdapter {

    public static final String TAG = "ShareActivityAdapter";

    /**
     * Caches the header's name, count and description views, which onBindHeader reaches through
     * the static getters.
     */
    public static class ShareHeaderViewHolder extends BindingViewHolder {
        public final TextView userNameView;

        public TextView uploadCountView;

        public final TextView descriptionView;

        public ShareHeaderViewHolder(View view) {
            super(view);

            this.userNameView = view.findViewById(R.id.tv_user_name);
            this.uploadCountView = view.findViewById(R.id.upload_count);
            this.descriptionView = view.findViewById(R.id.tv_description);
        }

        public static TextView getUserNameView(ShareHeaderViewHolder holder) {
            return holder.userNameView;
        }

        public static TextView getUploadCountView(ShareHeaderViewHolder holder) {
            return holder.uploadCountView;
        }

        public static TextView getDescriptionView(ShareHeaderViewHolder holder) {
            return holder.descriptionView;
        }
    }

    public static class ShareFooterViewHolder extends BindingViewHolder {
        public TextView footerTextView;

        public ShareFooterViewHolder(View itemView) {
            super(itemView);
            footerTextView = itemView.findViewById(R.id.tv_share_footer);
        }
    }

    /**
     * Views of one cell: the thumbnail, a duration shown only for videos, and the +N badge shown
     * only on the last allowed cell.
     */
    public static class SharePhotoViewHolder extends BindingViewHolder {
        public ImageView photoView;

        public TextView durationView;

        public TextView restCountView;

        public SharePhotoViewHolder(View view) {
            super(view);

            this.photoView = view.findViewById(R.id.photo);
            this.durationView = view.findViewById(R.id.video_duration);
            this.restCountView = view.findViewById(R.id.rest_photo_count);
        }

        public static TextView getRestCountView(SharePhotoViewHolder holder) {
            return holder.restCountView;
        }
    }

    /**
     * Passed to both the media viewer and the detail page.
     */
    public long albumId;

    public Activity activity;

    /**
     * setDynamicsList never stores null: null or empty input is replaced with the shared empty
     * list.
     */
    public List<DynamicsInfoEntity> dynamicsList = Collections.emptyList();

    /**
     * getChildrenCount clips each group to this many cells, and onBindChild puts the overflow
     * badge on cell index 11.
     */
    public static final int MAX_SHOWN_PHOTOS = 12;

    private void onPhotoClicked(int groupPosition, int childPosition, View view) {
        openMediaViewer(groupPosition, childPosition);
    }

    public void setDynamicsList(List<DynamicsInfoEntity> dynamicsList) {
        if (dynamicsList == null || dynamicsList.isEmpty()) {
            this.dynamicsList = Collections.emptyList();
        } else {
            this.dynamicsList = dynamicsList;
        }
        // The whole adapter is refreshed because every group and its child count may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderLayout(int headerType) {
        return R.layout.item_header_layout;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        if (dynamicsList == null) {
            return 0;
        } else {
            return dynamicsList.size();
        }
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getFooterLayout(int footerType) {
        return R.layout.item_footer_layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 3: 图片/视频子项, 1: 头部, 2: 尾部, 4: 空数据
        if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(getChildLayout(viewType), parent,
                    false);
            return new SharePhotoViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(getHeaderLayout(viewType), parent,
                    false);
            return new ShareHeaderViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(getFooterLayout(viewType), parent,
                    false);
            return new ShareFooterViewHolder(v);
        } else if (viewType == 4) {
            return createEmptyView(parent);
        }
        // Types other than 1 to 4 fall back to the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getChildLayout(int position) {
        return R.layout.share_op_item;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null entity or photo list counts as zero; 15 photos give 12 cells, 5 photos give 5.
        int childCount = 0;
        DynamicsInfoEntity entity = dynamicsList.get(groupPosition);
        if (entity != null && entity.getPhotoList() != null) {
            childCount = entity.getPhotoList().size();
        }
        // 分享详情约束
        if (childCount > MAX_SHOWN_PHOTOS) {
            return MAX_SHOWN_PHOTOS;
        }
        return childCount;
    }

    @Override
    public void onBindHeader(BindingViewHolder holder, final int groupPosition) {
        ShareHeaderViewHolder headerViewHolder = (ShareHeaderViewHolder) holder;

        // Assumes every entity has a non-null OpInfo. onBindFooter and onBindChild
        // rely on this too.
        final DynamicsInfoEntity entity = dynamicsList.get(groupPosition);
        // The uploader name passes through maskPhoneNumber, and a blank result falls back to the
        // unknown-member string.
        String nickname = ExtendedStringUtils.maskPhoneNumber(entity.getOpInfo().getUserName());
        if (BaseStringUtils.isBlank(nickname)) {
            nickname = ExtendedStringUtils.getStringResource(R.string.nas_unknown_member);
        }

        // 上传者名称
        ShareHeaderViewHolder.getUserNameView(headerViewHolder).setText(nickname);
        // 上传照片/视频个数
        ShareHeaderViewHolder.getUploadCountView(headerViewHolder).setText(buildUploadCountText(entity));

        // 动态描述
        String description = entity.getOpInfo().getOpDescription();
        // Visibility is set in both branches because holders are reused across groups, so a hidden
        // description would otherwise stay hidden.
        if (TextUtils.isEmpty(description)) {
            ShareHeaderViewHolder.getDescriptionView(headerViewHolder).setVisibility(View.GONE);
        } else {
            ShareHeaderViewHolder.getDescriptionView(headerViewHolder).setVisibility(View.VISIBLE);
            ShareHeaderViewHolder.getDescriptionView(headerViewHolder).setText(description);
        }
    }

    @Override
    public void onBindFooter(BindingViewHolder holder, int groupPosition) {
        ShareFooterViewHolder footerViewHolder = (ShareFooterViewHolder) holder;
        final OpInfo opInfo = dynamicsList.get(groupPosition).getOpInfo();
        String formatTime = LocalizedDateUtil.formatDisplayDate(opInfo.getOpTimeTag());
        footerViewHolder.footerTextView.setText(formatTime);
    }

    @Override
    public void onBindChild(BindingViewHolder holder, final int groupPosition,
                                       final int childPosition) {

        LogUtils.logVerbose(TAG, "groupPosition is " + groupPosition + ", childPosition is " + childPosition);

        SharePhotoViewHolder photoViewHolder = (SharePhotoViewHolder) holder;

        DynamicsInfoEntity entity = dynamicsList.get(groupPosition);
        final NasFile nasFile = entity.getPhotoList().get(childPosition);
        // File type 2 is a video: it gets the duration text and a foreground drawable, and other
        // types clear both so a reused holder does not keep a video's look.
        if (nasFile.getFileType() == 2) {
            // 展示视频时长
            photoViewHolder.durationView.setVisibility(View.VISIBLE);
            photoViewHolder.durationView.setText(LocalizedDateUtil.formatDurationMinSec(nasFile.getDuration()));
            photoViewHolder.photoView
                    .setForeground(AppContextHolder.getThemeResolver().getDrawable(R.drawable.ic_bottom_transparent_backgroud));
        } else {
            photoViewHolder.durationView.setVisibility(View.GONE);
            photoViewHolder.photoView.setForeground(null);
        }

        /*超出限制*/
        OpInfo opInfo = entity.getOpInfo();
        // The overflow comes from OpInfo's picture and video totals, not from the photo list size;
        // for example 10 photos and 5 videos give 15 - 12 = 3, so cell 11 shows +3 and opens
        // DynamicDetailActivity with the album id and the entity as JSON.
        int remainPhotoCount = opInfo.getPicCount() + opInfo.getVideoCount() - MAX_SHOWN_PHOTOS;
        if (childPosition == MAX_SHOWN_PHOTOS - 1  && remainPhotoCount > 0) {
            ShareDynamicsAdapter.SharePhotoViewHolder.getRestCountView(photoViewHolder).setText("+" + remainPhotoCount);
            ShareDynamicsAdapter.SharePhotoViewHolder.getRestCountView(photoViewHolder).setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(activity, DynamicDetailActivity.class);
                intent.putExtra("albumId", albumId);
                intent.putExtra("dynamicsInfoEntity", JSON.toJSONString(entity));
                activity.startActivity(intent);
            });
        } else {
            // Every other cell hides the badge and replaces the click listener, so a reused holder
            // never keeps the detail-page click.
            ShareDynamicsAdapter.SharePhotoViewHolder.getRestCountView(photoViewHolder).setVisibility(View.GONE);
            holder.itemView.setOnClickListener(view -> onPhotoClicked(groupPosition, childPosition, view));
        }
        // The thumbnail is loaded for every cell, including the badge cell.
        ThumbnailLoadUtil.loadPictureThumbnailFirst(activity, photoViewHolder.photoView, nasFile);
    }

    /**
     * Builds the placeholder for view type 4: only the empty-file image and the empty tip stay
     * visible, while both titles and the upload button are hidden.
     */
    public final BindingViewHolder createEmptyView(ViewGroup parent) {
        View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_data_view, parent, false);
        ImageView backgroundDrawable = emptyView.findViewById(R.id.background_drawable);
        TextView levelOneTitle = emptyView.findViewById(R.id.level_one_title);
        TextView levelTwoTitle = emptyView.findViewById(R.id.level_two_title);
        TextView emptyTipView = emptyView.findViewById(R.id.empty_tip);
        levelOneTitle.setVisibility(View.GONE);
        levelTwoTitle.setVisibility(View.GONE);
        emptyTipView.setVisibility(View.VISIBLE);
        backgroundDrawable.setImageResource(R.drawable.ic_empty_release_file);
        emptyTipView.setText(R.string.transfer_empty);
        emptyView.findViewById(R.id.upload_btn).setVisibility(View.GONE);
        return new BindingViewHolder(emptyView);
    }

    public final void openMediaViewer(int groupPosition, int nasFilePosition) {
        // dynamicsList is read on the calling thread when the viewer is opened, before the
        // background task is posted.
        final List<NasFile> fileList = dynamicsList.get(groupPosition).getPhotoList();
        NasThreadUtil.runOnBackground(() ->
        {
            MediaFileShowActivity.startFromShareAlbum(context, nasFilePosition, fileList, albumId);
        });
    }

    /**
     * Picks one of three format strings: photos only when there are no videos, videos only when
     * there are no photos, and both otherwise; with 0 and 0 the first branch applies and the text
     * shows zero photos.
     */
    public static String buildUploadCountText(DynamicsInfoEntity dynamicsEntity) {
        int photoCount = dynamicsEntity.getOpInfo().getPicCount();
        int videoCount = dynamicsEntity.getOpInfo().getVideoCount();
        if (videoCount == 0) {
            // 仅上传照片
            return String.format(ExtendedStringUtils.getStringResource(R.string.upload_photo_count), photoCount);
        } else if (photoCount == 0) {
            // 仅上传视频
            return String.format(ExtendedStringUtils.getStringResource(R.string.upload_video_count), videoCount);
        } else {
            // 上传了照片和视频
            return String.format(ExtendedStringUtils.getStringResource(R.string.upload_media_count), photoCount,
                    videoCount);
        }
    }

    public ShareDynamicsAdapter(Activity activity, boolean loadMoreEnable, long albumId) {
        super(activity);
        // The activity is kept for starting screens and loading thumbnails, and is also given to
        // the base adapter.
        this.activity = activity;
        this.albumId = albumId;
    }
}
