/*
 * Feeds a RecyclerView from a list of NasFile objects in one of two layouts: single-column file
 * rows when fileType equals the nas_file string, or a four-column grid of square media cells with
 * date headers from a SectionDecoration. Selection lives in each NasFile's selected flag and is
 * mirrored in a SelectionManager. After each change, the number of flagged files is pushed to the
 * task-count LiveData of UploadDataShare. setupRecyclerView must run before setFileType, which
 * uses the layout manager, the RecyclerView and the decoration it creates. Binding and view-type
 * lookups read the activity, so they need it non-null.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.viewmodel.UploadDataShare;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.GroupListener;
import unnamed.LocalMediaRepository;
import androidx.annotation.NonNull;
import unnamed.PhotoItemTouchListener;
import unnamed.PreferenceStore;
import unnamed.SectionDecoration;
import unnamed.SelectionManager;
import unnamed.SizeFormatter;
import unnamed.StringUtil;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;
import unnamed.AppContextHolder;
import unnamed.LocalizedDateUtil;
import unnamed.DensityUtil;

/**
 * 照片管理和上传的Adapter
 */
public class PhotoManageAdapter extends RecyclerView.Adapter<PhotoManageAdapter.ItemViewHolder> {
    /**
     * View type for the file-row layout; getItemViewType returns 0 for every other list, which
     * gives the square media cell.
     */
    public static final int VIEW_TYPE_FILE = 1;

    private final UploadDataShare uploadDataShare;

    /**
     * Replaced as a whole by setFiles under the write lock; selection methods then change its
     * elements in place and call set on it, so callers must pass a list that supports set.
     */
    private List<NasFile> files;

    private FragmentActivity activity;

    private String fileType;

    private GridLayoutManager gridLayoutManager;

    private SectionDecoration itemDecoration;

    private RecyclerView recyclerView;

    /**
     * Group and item selection bookkeeping, kept in step with the selected flag on each NasFile.
     */
    @SuppressWarnings("PMD.ImmutableField")
    private SelectionManager selectionManager = new SelectionManager();

    /**
     * Guards the assignment of files in the constructor and setFiles, and the walk over files in
     * onGroupClick.
     */
    private final ReadWriteLock dataLock = new ReentrantReadWriteLock();

    /**
     * When true, binding does not touch the backup badge and updateForeground picks a lighter
     * overlay.
     */
    private boolean hideUnbackup;

    /**
     * Last value given to selectAll; preserveSelection reads it to mark every item of a new list
     * as selected in the manager.
     */
    private boolean selectAllFlag;

    private PhotoItemTouchListener touchListener;

    private OnFullScreenListener fullScreenListener;

    /**
     * Base holder with the thumbnail and checkbox that both layouts share.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoIcon;

        private final CheckBox fileSelectBox;

        public ItemViewHolder(@NonNull final View view) {
            super(view);
            photoIcon = view.findViewById(R.id.photo_icon);
            fileSelectBox = view.findViewById(R.id.file_select);
        }
    }

    /**
     * Row holder for the file layout, adding name and date-and-size text.
     */
    public static class FileViewHolder extends ItemViewHolder {
        private final TextView fileNameView;
        private final TextView createTimeView;
        public FileViewHolder(@NonNull final View view) {
            super(view);
            fileNameView = view.findViewById(R.id.tv_file_name);
            createTimeView = view.findViewById(R.id.tv_create_time);
        }
    }

    /**
     * Grid holder for media, adding the backup badge, the video duration with its shadow and the
     * full-screen icon.
     */
    public static class MediaViewHolder extends ItemViewHolder {

        private final TextView backupStatusView;

        private final TextView videoDurationView;

        private final ImageView fullViewIcon;

        private final View videoShadowView;

        public MediaViewHolder(@NonNull final View view) {
            super(view);
            backupStatusView = view.findViewById(R.id.back_up_status);
            videoDurationView = view.findViewById(R.id.video_duration);
            fullViewIcon = view.findViewById(R.id.iv_full_view);
            videoShadowView = view.findViewById(R.id.video_shadow);
        }
    }

    /**
     * 回调 FullScreen 事件
     */
    public interface OnFullScreenListener {
        /**
         * 全屏回调
         *
         * @param position 文件列表的索引
         */
        void onFullScreenClick(int position);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public PhotoManageAdapter(final Context context) {
        dataLock.writeLock().lock();
        files = Collections.emptyList();
        dataLock.writeLock().unlock();
        // The cast requires the context to be a FragmentActivity; any other Context throws
        // ClassCastException.
        activity = (FragmentActivity) context;
        this.uploadDataShare = UploadDataShare.getInstance();
    }

    /**
     * 设置文件列表
     *
     * @param newFiles 文件
     */
    public void setFiles(final List<NasFile> newFiles) {
        dataLock.writeLock().lock();
        if (newFiles == null) {
            files = Collections.emptyList();
            dataLock.writeLock().unlock();
            // postValue hands the value to the main thread; the adapter notification below, like
            // the one on the non-null path, runs on the caller's thread.
            uploadDataShare.getTaskCountLiveData().postValue(0);
            notifyDataSetChanged();
            return;
        }
        // preserveSelection reads the old list, so it must run before files is reassigned.
        files = preserveSelection(newFiles);
        dataLock.writeLock().unlock();
        notifyDataSetChanged();
    }

    /**
     * 切换指定位置的项目的选择状态。
     *
     * @param position 项目的位置
     */
    public void toggleItemSelection(final int position) {
        // Flips the flag right away, but the manager update runs on a NasThreadUtil thread; the
        // count below is computed from the flags, so it does not wait for that update.
        final NasFile file = files.get(position);
        file.setSelected(!file.isSelected());
        files.set(position, file);
        NasThreadUtil.execute(
                () -> {
                    selectionManager.updateSelection(files, position, file.isSelected(), 0);
                });
        updateSelectCount();
        notifyItemChanged(position); // 仅刷新该项
    }

    /**
     * 清空所有选择。
     */
    public void clearSelection() {
        // 清除所有文件的选中状态
        for (NasFile file : files) {
            // Resets the flags by hand because selectionManager.clear is not shown touching the
            // NasFile objects.
            file.setSelected(false);
        }
        selectionManager.clear();
        uploadDataShare.getTaskCountLiveData().postValue(0);
        // The payload goes to the three-argument onBindViewHolder, which hands it to super; the
        // default adapter then does a full two-argument bind.
        notifyItemRangeChanged(0, files.size(), "1");
    }

    /**
     * 是否隐藏未备份的文件角标
     *
     * @param isHide 是否隐藏
     */
    public void setHideUnbackup(final boolean isHide) {
        this.hideUnbackup = isHide;
    }

    /**
     * 释放activity引用
     */
    public void detachActivity() {
        activity = null;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The branch depends only on the view type, which is the same for every position in the
        // current list.
        if (viewType == VIEW_TYPE_FILE) {
            View fileUploadView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_file_upload_view, parent, false);
            return new FileViewHolder(fileUploadView);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_file_item_view, parent, false);
            // Gives a square cell a quarter of the screen width; for a 1080 px screen, 1080 / 4 =
            // 270 px wide and high, matching the four grid columns.
            view.getLayoutParams().width = AppContextHolder.getScreenWidth() / 4;
            view.getLayoutParams().height = view.getLayoutParams().width;
            view.setLayoutParams(view.getLayoutParams());
            return new MediaViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        NasFile file = files.get(position);

        // One-time flag: if it is set when position 0 is bound, that item is forced to selected
        // with alpha 0.7 and the flag is cleared, so later binds use the normal path.
        if (position == 0 && PreferenceStore.getInstance().getBoolean("photoUploadMask")) {
            holder.fileSelectBox.setChecked(true);
            file.setSelected(true);
            files.set(position, file);
            holder.photoIcon.setAlpha(holder.fileSelectBox.isChecked() ? 0.7F : 1.0F);
            updateSelectCount();
            PreferenceStore.getInstance().putBoolean("photoUploadMask", false);
        } else {
            holder.fileSelectBox.setChecked(file.isSelected());
        }

        // File-row branch; the second line reads like "<date> - <formatted size>".
        if (TextUtils.equals(fileType, activity.getString(R.string.nas_file))) {
            FileViewHolder viewHolder = (FileViewHolder) holder;
            viewHolder.fileNameView.setText(file.getFileName());
            viewHolder.createTimeView
                    .setText(file.getLastModifyDate().concat(" - ").concat(SizeFormatter.formatSize(file.getFileSize())));
            holder.photoIcon.setImageResource(ThumbnailLoadUtil.getIconResource(file));
            bindClickListener(holder, position, file);
            // Returning here keeps the media-only code, and its cast to MediaViewHolder, away from
            // file rows.
            return;
        }

        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        if (fullScreenListener != null) {
            mediaViewHolder.fullViewIcon.setOnClickListener(view -> {
                // Reads the position when the click happens rather than using the one captured at
                // bind time, so it stays correct after inserts or moves.
                int adapterPosition = holder.getBindingAdapterPosition();
                fullScreenListener.onFullScreenClick(adapterPosition);
            });
        }

        if (!hideUnbackup) {
            // The "no backup" badge shows only when LocalMediaRepository does not know the file's
            // origin path.
            boolean isBackup = LocalMediaRepository.getInstance().isLocalPathKnown(file.getOriginPath());
            mediaViewHolder.backupStatusView.setText(R.string.no_backup);
            mediaViewHolder.backupStatusView.setVisibility(isBackup ? View.GONE : View.VISIBLE);
        }

        if (file.isVideo()) {
            mediaViewHolder.videoDurationView.setVisibility(View.VISIBLE);
            mediaViewHolder.videoShadowView.setVisibility(View.VISIBLE);
            mediaViewHolder.videoDurationView.setText(LocalizedDateUtil.formatDurationMinSec(file.getDuration()));
        } else {
            mediaViewHolder.videoDurationView.setVisibility(View.GONE);
            mediaViewHolder.videoShadowView.setVisibility(View.GONE);
        }
        updateForeground(holder, file.isVideo());
        // Selected media cells dim to 0.5, while file rows use 0.7.
        holder.photoIcon.setAlpha(holder.fileSelectBox.isChecked() ? 0.5F : 1.0F);
        ThumbnailLoadUtil.loadPictureThumbnailFirst(activity, holder.photoIcon, file);
        bindItemListeners(holder, file, position);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position,
                                 @NonNull final List<Object> payloads) {
        // Payloads are not looked at; the default implementation rebinds the whole item.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public long getItemId(final int position) {
        // Uses the position as the id, so ids move with the items when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        if (TextUtils.equals(fileType, activity.getString(R.string.nas_file))) {
            return VIEW_TYPE_FILE;
        }
        return 0;
    }

    /**
     * 添加触摸事件
     *
     * @param listener 触摸事件监听
     * @param recyclerView 对象
     */
    public void attachTouchListener(PhotoItemTouchListener listener, RecyclerView recyclerView) {
        this.touchListener = listener;
        // Registers the listener on the given RecyclerView; binding then attaches each holder and
        // a long-press handler only while touchListener is non-null.
        recyclerView.addOnItemTouchListener(listener);
    }

    /**
     * 设置 RecyclerView
     * 照片上传时按时间分组显示
     *
     * @param recyclerView recyclerview
     * @param isPhotoCategory 是否是照片上传
     */
    public void setupRecyclerView(final RecyclerView recyclerView, boolean isPhotoCategory) {
        this.recyclerView = recyclerView;
        // Four columns for the photo category and one otherwise.
        gridLayoutManager =
                new GridLayoutManager(activity, isPhotoCategory ? 4 : 1);

        // 设置分组按照时间分组
        itemDecoration = SectionDecoration.Builder
                .create(createSelectionCallback())
                .setSticky(false)
                .setLeftMargin(DensityUtil.dpToPx(25.0F))
                .setHeaderHeight(DensityUtil.dpToPx(35.0F))
                .setDividerHeight(0) // 取消分割线
                .setTextSize(DensityUtil.spToPx(14.0F))
                .setHeaderTextColor(activity.getColor(R.color.nas_text_gray_color))
                .build();

        // Only the photo layout gets date headers; the span lookup from the decoration gives
        // header positions their own spans.
        if (isPhotoCategory) {
            gridLayoutManager.setSpanSizeLookup(itemDecoration.getSpanLookup());
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        // 关闭刷新时的change动画
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // The cast assumes the RecyclerView's item animator is a SimpleItemAnimator (the default
        // DefaultItemAnimator is). With change animations off, notifyItemChanged rebinds in place
        // without a cross-fade.
        animator.setSupportsChangeAnimations(false);
    }

    /**
     * The position and file are captured at bind time. Unlike toggleItemSelection, the manager is
     * updated on the calling thread, and the item is refreshed only when the manager reports a
     * change.
     */
    private void bindClickListener(@NonNull final ItemViewHolder holder, final int position, NasFile file) {
        holder.itemView.setOnClickListener(view -> {
            holder.fileSelectBox.setChecked(!holder.fileSelectBox.isChecked());
            file.setSelected(holder.fileSelectBox.isChecked());
            files.set(position, file);
            holder.photoIcon.setAlpha(holder.fileSelectBox.isChecked() ? 0.7F : 1.0F);
            boolean isUpdate = selectionManager.updateSelection(files, position, file.isSelected(), 0);
            updateSelectCount();
            if (!isUpdate) {
                return;
            }
            notifyItemChanged(position); // 仅刷新该项
        });
    }

    /**
     * 绑定项的点击和长按事件
     *
     * @param holder 容器
     * @param file 文件
     * @param position 索引位置
     */
    private void bindItemListeners(
            final ItemViewHolder holder,
            final NasFile file,
            final int position) {
        bindClickListener(holder, position, file);

        if (touchListener == null) {
            return;
        }

        // Lets the touch listener track this holder; the second argument is always null here.
        touchListener.attachHolder(holder, null);

        holder.itemView.setOnLongClickListener(view -> {
            // Uses the position captured at bind time, not the holder's current adapter position.
            touchListener.onLongPress(position);
            return true;
        });
    }

    /**
     * 更新高亮或遮罩
     *
     * @param holder 容器
     * @param isVideo 是否是视频
     */
    private void updateForeground(final ItemViewHolder holder, final boolean isVideo) {
        // Background choice: unbackup badge shown with video uses full transparency, badge only
        // uses top, video only uses bottom. Neither case clears the foreground.
        if (!hideUnbackup && isVideo) {
            holder.photoIcon.setForeground(
                    AppContextHolder.getContext().getDrawable(R.drawable.ic_transparent_backgroud));
        } else if (!hideUnbackup) {
            holder.photoIcon.setForeground(
                    AppContextHolder.getContext().getDrawable(R.drawable.ic_top_transparent_backgroud));
        } else if (isVideo) {
            holder.photoIcon.setForeground(
                    AppContextHolder.getContext().getDrawable(R.drawable.ic_bottom_transparent_backgroud));
        } else {
            holder.photoIcon.setForeground(null);
        }
    }

    /**
     * 设置 FullScreenListener
     *
     * @param fullScreenListener FullScreenListener
     */
    public void setFullScreenListener(final OnFullScreenListener fullScreenListener) {
        // The full-screen click handler is attached only during binding while this listener is
        // non-null, so set it before items are bound.
        this.fullScreenListener = fullScreenListener;
    }

    /**
     * 设置文件类型
     *
     * @param fileType 文件类型
     */
    public void setFileType(final String fileType) {
        this.fileType = fileType;
        // Example: the nas_file string gives 1 column; any other type, null included, gives 4.
        final int spanCount = TextUtils.equals(fileType, activity.getString(R.string.nas_file)) ? 1 : 4;
        gridLayoutManager.setSpanCount(spanCount);

        // recyclerView 分组设置
        if (TextUtils.equals(fileType, activity.getString(R.string.nas_file))) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
            // The file list drops the date headers and goes back to one span per item.
            recyclerView.removeItemDecoration(itemDecoration);
        } else if (recyclerView.getItemDecorationCount() <= 0) {
            gridLayoutManager.setSpanSizeLookup(itemDecoration.getSpanLookup());
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * 选中或者取消全选
     *
     * @param isSelectAll 是否全选
     */
    public void selectAll(final boolean isSelectAll) {
        // The count is set to files.size() directly rather than counted from flags;
        // LiveData.setValue must be called on the main thread.
        selectAllFlag = isSelectAll;
        selectionManager.selectAll(files, isSelectAll);
        if (isSelectAll) {
            uploadDataShare.getTaskCountLiveData().setValue(files.size());
        } else {
            uploadDataShare.getTaskCountLiveData().setValue(0);
        }
        notifyItemRangeChanged(0, files.size(), "1");
    }

    /**
     * 保留列表选中状态
     *
     * @param newFiles 新的文件列表
     */
    private List<NasFile> preserveSelection(final List<NasFile> newFiles) {
        // Carries selection across a refresh by origin path. Example: old list [A selected, B],
        // new list [B, A, C] gives A flagged. Flags are only ever set to true here.
        if (files != null && files.size() > 0) {
            final Set<String> selectedKeys = new HashSet<>();
            for (final NasFile file : files) {
                if (file.isSelected()) {
                    selectedKeys.add(file.getOriginPath());
                }
            }

            if (selectedKeys.size() > 0) {
                for (int i = 0; i < newFiles.size(); i++) {
                    final NasFile file = newFiles.get(i);
                    if (selectedKeys.contains(file.getOriginPath())) {
                        file.setSelected(true);
                    }
                }

                // The manager is rebuilt on a background thread. While selectAllFlag is set, every
                // new item is selected there, whatever its flag says.
                NasThreadUtil.execute(() -> {
                    for (int i = 0; i < newFiles.size(); i++) {
                        if (selectAllFlag) {
                            selectionManager.selectItem(newFiles, i, 0);
                        } else {
                            selectionManager.updateSelection(newFiles, i, newFiles.get(i).isSelected, 0);
                        }
                    }
                });
            }
        }

        return newFiles;
    }

    /**
     * 取消全选
     */
    public void deselectAll() {
        // Affects only the manager: the NasFile flags, the count LiveData and the views are not
        // changed.
        selectionManager.selectAll(files, false);
    }

    /**
     * 获取所有数据
     *
     * @return 文件数据
     */
    public List<NasFile> getFileList() {
        // Returns the live list the adapter binds from, not a copy.
        return files;
    }

    private void updateSelectCount() {
        // Counts the selected flags on the current list, so the value follows the flags rather
        // than the manager's state.
        final int selectedCount = SelectionManager.getSelectedCount(this.files);
        uploadDataShare.getTaskCountLiveData().setValue(selectedCount);
    }

    /**
     * 创建一个用于选择和取消选择组的 GroupListener 实例。
     *
     * @return 返回一个 GroupListener 实例。
     */
    @NonNull
    private GroupListener createSelectionCallback() {
        return new GroupListener() {
            @Override
            public boolean isEnabled() {
                return true; // 启用选择功能
            }

            @Override
            public void onGroupClick(final int itemPosition, final int orientation) {
                // The read lock is held while the group's flags are updated in place.
                dataLock.readLock().lock(); // 遍历和修改files前加锁

                if (files == null || files.size() <= itemPosition) {
                    dataLock.readLock().unlock();
                    return;
                }

                // 获取组名称
                final String groupName = files.get(itemPosition).getLastModifyDate();
                if (StringUtil.isBlank(groupName)) {
                    dataLock.readLock().unlock();
                    return;
                }

                final boolean isGroupSelected = selectionManager.toggleGroup(files, itemPosition, 0);
                int i;
                // Walks forward from itemPosition while the date stays the same, which assumes
                // each group is contiguous and starts at itemPosition. Example: dates [d1, d1, d2]
                // and a click on 0 update 0 and 1, leave i at 2, and refresh range (0, 2).
                for (i = itemPosition; i < files.size()
                        && TextUtils.equals(files.get(i).getLastModifyDate(), groupName); i++) {
                    files.get(i).setSelected(isGroupSelected);
                }
                dataLock.readLock().unlock(); // 完成对files的遍历和修改

                updateSelectCount(); // 更新选中项数量
                notifyItemRangeChanged(itemPosition, i - itemPosition); // 刷新项范围
            }

            @Override
            public boolean isGroupSelected(final int itemPosition) {
                // Out-of-range positions count as not selected.
                if (files == null || files.size() <= itemPosition) {
                    return false;
                }
                final String groupName = files.get(itemPosition).getLastModifyDate();
                return selectionManager.isGroupSelected(groupName); // 判断组是否被选中
            }

            @Override
            public String getGroupName(final int itemPosition) {
                // Returns null past the end of the list.
                if (itemPosition < files.size()) {
                    return files.get(itemPosition).getLastModifyDate();
                }
                return null;
            }
        };
    }
}
