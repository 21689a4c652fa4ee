/*
 * Feeds a RecyclerView with album tiles arranged in groups, where each inner list of AiAlbum
 * becomes one group with a header and a footer. setAlbumList chooses between a full reload and
 * per-child change notifications, and the count and bind callbacks then read albumList by group
 * and child index. Headers take their title from the first album of their group. Children show a
 * cover thumbnail and a locale-dependent name, and a tap opens AlbumShowActivity. An empty-data
 * view offers a create-album button that forwards to the registered listener, and hasFilesInAlbums
 * checks chosen files against album cover ids.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.entity.AiAlbum;
import com.huawei.fttr.module.nas.model.search.SearchServiceModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.BindingViewHolder;
import unnamed.GroupAdapter;
import unnamed.LogUtils;
import androidx.annotation.NonNull;
import unnamed.ThumbnailLoadUtil;

public class IntelligentAlbumAdapter extends GroupAdapter {
    public static final String TAG = "IntelligentAlbumAdapter";

    /**
     * Written straight into LayoutParams.height on each child bind, so the value is in pixels.
     */
    public static final int COVER_HEIGHT = 300;

    /**
     * Outer list holds the groups and each inner list holds one group's albums; null until the
     * first setAlbumList, which stores an empty list for null or empty input.
     */
    public List<List<AiAlbum>> albumList;

    public final Activity activity;

    /**
     * May be null; the empty-view button checks it at click time, so a listener set after the view
     * is created still receives clicks.
     */
    public IntelligentAlbumListener listener;

    public interface IntelligentAlbumListener {
        void onCreateAlbumClick();
    }

    /**
     * Holds the group header: the group title and an operation label that is filled in but kept
     * invisible.
     */
    public static class HeadItemViewHolder extends BindingViewHolder {
        private final TextView title;

        private final TextViewDrawable operation;

        public HeadItemViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.head_title);
            this.operation = view.findViewById(R.id.operation);
        }
    }

    /**
     * Holds one album tile: the cover frame and image, the name, a count label and an app icon,
     * the last two hidden on bind.
     */
    public static class IntelligentAlbumViewHolder extends BindingViewHolder {
        private final FrameLayout photoAlbum;

        private final ImageView albumIcon;

        private final TextView albumName;

        private final TextView photoCount;

        private final ImageView appIcon;

        public IntelligentAlbumViewHolder(@NonNull View view) {
            super(view);
            this.photoAlbum = view.findViewById(R.id.photo_album);
            this.albumIcon = view.findViewById(R.id.album_icon);
            this.albumName = view.findViewById(R.id.album_name);
            this.photoCount = view.findViewById(R.id.photo_count);
            this.appIcon = view.findViewById(R.id.app_icon);
        }
    }

    public IntelligentAlbumAdapter(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public int getHeadLayoutId(int i) {
        return R.layout.layout_file_head;
    }

    @Override
    public int getFootLayoutId(int i) {
        return R.layout.layout_file_foot;
    }

    @Override
    public int getChildLayoutId(int i) {
        return R.layout.album_list_item_view;
    }

    public List<List<AiAlbum>> getAlbumList() {
        return albumList;
    }

    /**
     * With old [[a,b],[c]] and new [[x,y],[z]], the group and child counts match, so
     * refreshChildren notifies (0,0), (0,1) and (1,0). With new [[x],[z]] the first group's size
     * differs, so the whole list is reloaded.
     */
    public void setAlbumList(List<List<AiAlbum>> albumlist) {
        LogUtils.logVerbose(TAG, "albumList: " + (albumlist == null ? 0 : albumlist.size()));
        if (albumlist == null || albumlist.isEmpty()) {
            albumList = Collections.emptyList();
            notifyDataSetChanged();
            return;
        }
        // Same group and child counts: refresh the children in place instead of a full reload
        if (albumList == null || albumList.size() != albumlist.size() || !sameChildCounts(albumlist)) {
            albumList = albumlist;
            notifyDataSetChanged();
        } else {
            albumList = albumlist;
            refreshChildren();
        }
    }

    /**
     * Compares sizes group by group and treats a null group as size 0; the caller guarantees both
     * outer lists have the same length, so albumList.get(index) stays in range.
     */
    private boolean sameChildCounts(List<List<AiAlbum>> newList) {
        for (int index = 0; index < newList.size(); index++) {
            List<AiAlbum> oldGroup = albumList.get(index);
            List<AiAlbum> newGroup = newList.get(index);
            int oldSize = oldGroup == null ? 0 : oldGroup.size();
            int newSize = newGroup == null ? 0 : newGroup.size();
            if (oldSize != newSize) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends one change notification per child. Every group must be non-null here, because size()
     * is called on each group directly.
     */
    public void refreshChildren() {
        for (int index = 0; index < albumList.size(); index++) {
            for (int childIndex = 0; childIndex < albumList.get(index).size(); childIndex++) {
                notifyChildChanged(index, childIndex);
            }
        }
    }

    @Override
    public int getGroupCount() {
        if (albumList == null) {
            return 0;
        }
        return albumList.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A null group counts as zero children; albumList itself is read without a null check.
        List<AiAlbum> list = albumList.get(groupPosition);
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean isGroupExpandable(int groupPosition) {
        return true;
    }

    // View types: 1 head, 2 foot, 3 child, 4 empty view
    @Override
    public int getItemViewType(int position) {
        // The empty view is checked before any group lookup, so type 4 wins whenever it applies.
        if (isEmptyView(position)) {
            return 4;
        }
        // Records the position in state held by the base adapter before it is resolved into a
        // group and a sub-type.
        this.currentPosition = position;
        int group = getGroupPosition(position);
        int subType = getPositionType(position);
        if (subType == 1) {
            return getHeadViewType();
        } else if (subType == 2) {
            return getFootViewType();
        } else if (subType == 3) {
            getChildPosition(group, position);
            return getChildViewType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types match those returned by getItemViewType; any other type is left to the
        // base adapter.
        if (viewType == 1) {
            return createHeadViewHolder(parent, viewType);
        } else if (viewType == 3) {
            return createAlbumViewHolder(parent, viewType);
        } else if (viewType == 4) {
            return createEmptyViewHolder(parent);
        } else if (viewType == 2) {
            return createFootViewHolder(parent, viewType);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setListener(IntelligentAlbumListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the empty-state page with album-specific art, titles and a visible tip, and relabels
     * the shared upload button as a create-album action.
     */
    private BindingViewHolder createEmptyViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty_data_view, parent, false);

        ImageView backgroundView = root.findViewById(R.id.background_drawable);
        TextView levelOneTitle = root.findViewById(R.id.level_one_title);
        TextView levelTwoTitle = root.findViewById(R.id.level_two_title);
        TextView emptyTip = root.findViewById(R.id.empty_tip);
        emptyTip.setVisibility(View.VISIBLE);

        backgroundView.setImageResource(R.drawable.personal_album_empty_drawable);
        levelOneTitle.setText(R.string.album_level1_title);
        levelTwoTitle.setText(R.string.album_level2_title);
        emptyTip.setText(R.string.personal_empty_tip);

        TextView uploadButton = root.findViewById(R.id.upload_btn);
        uploadButton.setText(R.string.create_album);
        uploadButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCreateAlbumClick();
            }
        });

        return new BindingViewHolder(root);
    }

    /**
     * viewType is only passed through to getChildLayoutId, which returns the same layout for every
     * value.
     */
    private BindingViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(getChildLayoutId(viewType), parent, false);
        return new IntelligentAlbumViewHolder(root);
    }

    private BindingViewHolder createHeadViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(getHeadLayoutId(viewType), parent, false);
        return new HeadItemViewHolder(root);
    }

    public final BindingViewHolder createFootViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(getFootLayoutId(viewType), parent, false);
        return new BindingViewHolder(root);
    }

    @Override
    public void onBindChildView(BindingViewHolder viewHolder, int groupPosition, int childPosition) {
        // Skips binding when the base adapter reports no data, so albumList is not indexed.
        if (isEmptyData()) {
            return;
        }

        IntelligentAlbumViewHolder holder = (IntelligentAlbumViewHolder) viewHolder;
        // The cover height is reset on every bind, so recycled views always get COVER_HEIGHT.
        ViewGroup.LayoutParams layoutParams = holder.photoAlbum.getLayoutParams();
        layoutParams.height = COVER_HEIGHT;
        holder.photoAlbum.setLayoutParams(layoutParams);
        AiAlbum album = albumList.get(groupPosition).get(childPosition);

        ThumbnailLoadUtil.loadThumbnailById(activity, holder.albumIcon, album.getCoverFid());

        // The count text is still set even though the label is hidden.
        holder.photoCount.setVisibility(View.GONE);
        holder.photoCount.setText(String.valueOf(album.getCount()));
        holder.appIcon.setVisibility(View.GONE);

        // Simplified Chinese shows the CN name. Traditional Chinese looks the CN name up in the
        // category-name map and falls back to the CN name when it is absent. Every other locale
        // shows the EN name.
        Locale locale = LinkHomeServiceHelper.getInstance().getCurrentLocale();
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            holder.albumName.setText(album.getAlbumCNName());
        } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
            if (SearchServiceModel.getCategoryNames().containsKey(album.getAlbumCNName())) {
                holder.albumName.setText(
                        (CharSequence) SearchServiceModel.getCategoryNames().get(album.getAlbumCNName()));
            } else {
                holder.albumName.setText(album.getAlbumCNName());
            }
        } else {
            holder.albumName.setText(album.getAlbumENName());
        }

        // The click handler reads albumList again at tap time with the positions captured at bind,
        // so after an in-place refresh it opens whatever album now sits at those indices.
        viewHolder.itemView.setOnClickListener(v -> {
            AiAlbum aiAlbumFileEntity = albumList.get(groupPosition).get(childPosition);
            Intent intent = new Intent(activity, AlbumShowActivity.class);
            intent.putExtra("aiAlbum", aiAlbumFileEntity);
            activity.startActivity(intent);
        });
    }

    @Override
    public void onBindHeadView(BindingViewHolder viewHolder, int groupPosition) {
        if (isEmptyData()) {
            return;
        }

        HeadItemViewHolder holder = (HeadItemViewHolder) viewHolder;
        // The header title comes from the group's first album, so each group bound here must
        // contain at least one album.
        AiAlbum album = albumList.get(groupPosition).get(0);
        Locale locale = LinkHomeServiceHelper.getInstance().getCurrentLocale();
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            // Same locale rule as the child name, applied to the parent name fields.
            holder.title.setText(album.getParentName());
        } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
            if (SearchServiceModel.getCategoryNames().containsKey(album.getParentName())) {
                holder.title.setText(
                        (CharSequence) SearchServiceModel.getCategoryNames().get(album.getParentName()));
            } else {
                holder.title.setText(album.getParentName());
            }
        } else {
            holder.title.setText(album.getParentENName());
        }
        // The label and its right arrow are set up, but INVISIBLE keeps the view's space in the
        // layout without showing it.
        holder.operation.setText(R.string.more_application);
        Drawable drawable = activity.getDrawable(R.drawable.nas_ic_public_arrow_right);
        holder.operation.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        holder.operation.setVisibility(View.INVISIBLE);
    }

    /**
     * Footers use a plain layout and need no data.
     */
    @Override
    public void onBindFootView(BindingViewHolder viewHolder, int groupPosition) {

    }

    /**
     * Returns true when any chosen file's fid equals the cover fid of any album in any group. For
     * example, chosen fids [f1, f2] and covers {f2, f9} leave [f2] after filtering, so the result
     * is true. Null or empty inputs return false.
     */
    public boolean hasFilesInAlbums(List<NasFile> nasFileList) {
        if (nasFileList == null || nasFileList.isEmpty()) {
            return false;
        }

        if (albumList == null || albumList.isEmpty()) {
            return false;
        }

        List<String> chooseFidList = nasFileList.stream().map(NasFile::getFid).collect(Collectors.toList());

        // Cover ids from all groups are gathered into one set, so each chosen fid needs only a
        // single lookup.
        Set<String> coverFidSet = new HashSet<>();
        for (List<AiAlbum> aiAlbumList : albumList) {
            coverFidSet.addAll(aiAlbumList.stream().map(AiAlbum::getCoverFid).collect(Collectors.toList()));
        }

        List<String> db = chooseFidList.stream().filter((value) -> coverFidSet.contains(value)).collect(Collectors.toList());

        return !db.isEmpty();
    }
}
