/*
 * Backs a RecyclerView of NasFile items shown either as a photo grid split into sections by
 * last-modified date or, when fileViewType is 2, as a single-column list. Selection is kept on
 * each NasFile's isSelected flag and in the injected SelectionManager. Every change goes through
 * postRefresh, which hands refreshTask to NasThreadUtil to recompute the selected subset and
 * publish it to fileListLiveData, the task count and UploadDataShare.selectedNasFiles.
 * setFileListByOriginPath and setFileListByFid read that shared list back to restore earlier
 * selections when a new list arrives. setupRecyclerView must run before setFileType and before the
 * adapter is attached, since it creates the layout manager and decoration and enables stable ids.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import unnamed.LocalizedDateUtil;
import unnamed.DensityUtil;
import unnamed.FileNameUtil;
import unnamed.FileViewUtil;
import unnamed.GroupListener;
import unnamed.LiveValue;
import unnamed.LogUtils;
import androidx.annotation.NonNull;
import unnamed.PhotoItemTouchListener;
import unnamed.SectionDecoration;
import unnamed.SelectionManager;
import unnamed.SizeFormatter;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;
import unnamed.AppContextHolder;

/**
 * MoveShareFileAdapter
 */
public class MoveShareFileAdapter extends RecyclerView.Adapter<MoveShareFileAdapter.GridItemViewHolder> {
    private static final String TAG = "MoveShareFileAdapter";

    /**
     * Grid column count; also divides the screen width to size each square cell.
     */
    private static final int GRID_COLUMNS = 4;

    /**
     * Alpha for a selected grid thumbnail; unselected ones use FULL_ALPHA.
     */
    private static final float DIMMED_ALPHA = 0.5f;

    private static final float FULL_ALPHA = 1.0f;

    private static final int ITEM_SPACING_DP = 24;

    private static final int HEADER_HEIGHT_DP = 48;

    private static final int DECORATION_PADDING_DP = 16;

    /**
     * View type returned when fileViewType is 2; grid cells use 0.
     */
    private static final int LIST_VIEW_TYPE = 1;

    private static final String FONT_FAMILY_MEDIUM = "sans-serif-medium";

    private final SelectionManager selector;

    private final FragmentActivity activity;

    /**
     * Null until a setter runs, so getItemCount, selectAll and refreshTask check it; the setters
     * replace null input with an empty list.
     */
    private List<NasFile> files;

    private final UploadDataShare uploadDataShare;

    /**
     * Shows the full-screen icon on grid cells; true from the constructor.
     */
    private boolean showFullMap;

    private final LiveValue<List<NasFile>> fileListLiveData = new LiveValue<>();

    private RecyclerView recyclerView;

    private PhotoItemTouchListener touchListener = null;

    private GridLayoutMgr gridLayoutManager;

    private SectionDecoration itemDecoration;

    private OnItemClickListener clickListener;

    /**
     * 2 means list layout; any other value, including the default 0, means grid.
     */
    private int fileViewType;

    /**
     * Reads files when it runs, not when posted, so it publishes the list current at that moment.
     * Its run method is synchronized on this Runnable, the same lock clearSelection takes, so a
     * clear and a refresh never interleave.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public synchronized void run() {
            if (files == null) {
                return;
            }
            List<NasFile> selectedNasFileList = SelectionManager.getSelectedFiles(files);
            fileListLiveData.postValue(selectedNasFileList);
            uploadDataShare.getTaskCountLiveData().postValue(selectedNasFileList.size());
            // Read back by setFileListByOriginPath and setFileListByFid to re-mark these files as
            // selected in a newly loaded list.
            uploadDataShare.selectedNasFiles = selectedNasFileList;
        }
    };

    /**
     * MoveShareFileAdapter
     *
     * @param context context
     * @param selector selector
     */
    public MoveShareFileAdapter(Context context, SelectionManager selector) {
        // The context must be a FragmentActivity; it is used for thumbnail loading, drawables and
        // colours.
        this.activity = (FragmentActivity) context;
        this.uploadDataShare = UploadDataShare.getInstance();
        this.selector = selector;
        this.showFullMap = true;
    }

    /**
     * OnItemClickListener
     */
    public interface OnItemClickListener {
        /**
         * onItemClick
         *
         * @param position position
         * @param nasFiles nasFiles
         */
        void onItemClick(int position, List<NasFile> nasFiles);
    }

    /**
     * setFileList
     *
     * @param fileList fileList
     */
    public void setFileList(List<NasFile> fileList) {
        // Null leaves files empty and skips postRefresh, so the previously published selection
        // stays until the next change.
        if (fileList == null) {
            this.files = Collections.emptyList();
        } else {
            FileNameUtil.prepareFileList(fileList);
            this.files = fileList;
            postRefresh();
            LogUtils.logVerbose(TAG, "fileList size is " + fileList.size());
        }
        notifyDataSetChanged();
    }

    /**
     * toggleSelection
     *
     * @param position position
     */
    public void toggleSelection(int position) {
        NasFile nasFile = files.get(position);
        // XOR with true flips the flag; the same object is written back, and SelectionManager gets
        // the new state with 0 as the last argument, as in every call here.
        nasFile.isSelected ^= true;
        files.set(position, nasFile);
        selector.updateSelection(files, position, nasFile.isSelected(), 0);
        postRefresh();
        notifyItemChanged(position);
    }

    /**
     * setFileListByOriginPath
     *
     * @param fileList fileList
     */
    public void setFileListByOriginPath(List<NasFile> fileList) {
        if (fileList == null) {
            this.files = Collections.emptyList();
        } else {
            // Reapplies an earlier selection: a new file whose originPath matches one in the
            // shared selected list is marked selected, and flags are only set, never cleared.
            // Example: shared paths {A, B} and new paths [A, C] select A and leave C as it was.
            List<NasFile> nasFileList = uploadDataShare.selectedNasFiles;
            Set<String> nasOriginPathSet = new HashSet<>();
            if (nasFileList != null && nasFileList.size() > 0) {
                // 提取 原始 集合中的 originPath ，使用 HashSet 加速查找
                for (int i = 0; i < nasFileList.size(); i++) {
                    nasOriginPathSet.add(nasFileList.get(i).originPath);
                }

                // 遍历 新的集合，检查 originPath 是否在 originPathSet 中
                for (int i = 0; i < fileList.size(); i++) {
                    if (nasOriginPathSet.contains(fileList.get(i).originPath)) {
                        fileList.get(i).isSelected = true;
                    }
                }
            }

            FileNameUtil.prepareFileList(fileList);
            // The refresh reads files when it runs, so it is posted after the new list is assigned.
            this.files = fileList;
            postRefresh();
            LogUtils.logVerbose(TAG, "fileList size is " + fileList.size());
        }
        notifyDataSetChanged();
    }

    /**
     * setFileListByFid
     *
     * @param fileList fileList
     */
    public void setFileListByFid(List<NasFile> fileList) {
        if (fileList == null) {
            this.files = Collections.emptyList();
        } else {
            // Same reapplication as setFileListByOriginPath, matched on fid instead of originPath;
            // shared fids {7} and new fids [7, 9] select only 7.
            List<NasFile> nasFileList = uploadDataShare.selectedNasFiles;
            Set<Long> nasFidSet = new HashSet<>();
            if (nasFileList != null && nasFileList.size() > 0) {
                // 提取 原始 集合中的 fid ，使用 HashSet 加速查找
                for (int i = 0; i < nasFileList.size(); i++) {
                    nasFidSet.add(nasFileList.get(i).fid);
                }

                // 遍历 新的集合，检查 fid 是否在 fidSet 中
                for (int i = 0; i < fileList.size(); i++) {
                    if (nasFidSet.contains(fileList.get(i).fid)) {
                        fileList.get(i).isSelected = true;
                    }
                }
            }

            FileNameUtil.prepareFileList(fileList);
            this.files = fileList;
            postRefresh();
            LogUtils.logVerbose(TAG, "fileList size is " + fileList.size());
        }
        notifyDataSetChanged();
    }

    /**
     * clearSelection
     *
     * @param isClearSelectData isClearSelectData
     */
    public void clearSelection(boolean isClearSelectData) {
        // Holding refreshTask's lock keeps a running refresh from publishing while flags are half
        // cleared.
        synchronized (refreshTask) {
            if (files != null) {
                for (NasFile file : files) {
                    file.setSelected(false);
                }
            }
            selector.clear();
            uploadDataShare.getTaskCountLiveData().postValue(0);
            // With false the shared selected list is kept for a later setFileListByOriginPath or
            // setFileListByFid to restore from.
            if (isClearSelectData) {
                uploadDataShare.selectedNasFiles.clear();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * selectAll
     *
     * @param selectAll selectAll
     */
    public void selectAll(boolean selectAll) {
        if (files == null) {
            LogUtils.logTrace(TAG, "fileList is null");
            return;
        }
        selector.selectAll(files, selectAll);
        postRefresh();
        notifyItemRangeChanged(0, files.size());
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions; with stable ids on, an item's id changes whenever items are inserted
        // or removed before it.
        return position;
    }

    private void postRefresh() {
        // Every selection change funnels through here, so all three published values come from one
        // recomputation.
        NasThreadUtil.execute(refreshTask);
    }

    @Override
    public int getItemViewType(final int position) {
        // 类型 2 为列表显示
        if (fileViewType == 2) {
            return LIST_VIEW_TYPE;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GridItemViewHolder holder, int position) {
        NasFile nasFile = files.get(position);
        // The cast below holds because getItemViewType chose the list layout from the same
        // fileViewType check.
        if (fileViewType == 2) {
            ListItemViewHolder listHolder = (ListItemViewHolder) holder;
            listHolder.fileNameText.setText(nasFile.getFileName());
            listHolder.fileSelect2.setChecked(nasFile.isSelected());
            listHolder.fileSelect2.setVisibility(View.VISIBLE);
            // The second line shows the modified date and the formatted size joined by a dash.
            listHolder.createTimeText.setText(
                LocalizedDateUtil.formatDisplayDate(nasFile.modifyTime)
                    .concat(" - ")
                    .concat(SizeFormatter.formatSize(nasFile.getFileSize())));
            // Images and videos load a thumbnail; other files get a type icon resource.
            if (nasFile.isVideoOrImage()) {
                ThumbnailLoadUtil.loadPictureThumbnailFirst(activity, listHolder.photoIcon, nasFile);
            } else {
                listHolder.photoIcon.setImageResource(ThumbnailLoadUtil.getIconResource(nasFile));
            }
            // The click handler keeps the position from bind time.
            listHolder.itemLayout.setOnClickListener(view -> toggleListItem(listHolder, nasFile, position));
            return;
        }

        // Grid cells always show the checkbox; the backup status view is kept hidden here.
        holder.backUpStatus.setVisibility(View.GONE);
        holder.fileSelect.setChecked(nasFile.isSelected());
        holder.fileSelect.setVisibility(View.VISIBLE);
        // The full-screen icon follows showFullMap; just below, a checked thumbnail is dimmed to
        // 0.5 alpha.
        holder.fullMapIcon.setVisibility(showFullMap ? View.VISIBLE : View.GONE);

        // 选中设置透明度
        holder.photoImage.setAlpha(
            holder.fileSelect.isChecked() ? DIMMED_ALPHA : FULL_ALPHA);

        // 图片加载比例
        ViewGroup.LayoutParams layoutParams = holder.photoImage.getLayoutParams();
        holder.photoImage.setLayoutParams(layoutParams);

        // Videos get a duration label and a bottom-shaded foreground; other files get the
        // top-shaded one from applyTopForeground.
        if (nasFile.isVideo()) {
            holder.videoDuration.setVisibility(View.VISIBLE);
            holder.videoDuration.setText(LocalizedDateUtil.formatDuration(nasFile.getDuration(), false));
            holder.photoImage.setForeground(activity.getDrawable(R.drawable.ic_bottom_transparent_backgroud));
        } else {
            holder.videoDuration.setVisibility(View.GONE);
            applyTopForeground(holder);
        }
        ThumbnailLoadUtil.loadPictureThumbnailFirst(activity, holder.photoImage, nasFile);
        // Listeners are set again on every bind because they capture this file and position.
        setItemClickListeners(holder, nasFile, position);
        setLongClickListener(holder, position);
    }

    @NonNull
    @Override
    public GridItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LIST_VIEW_TYPE) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_upload_view, parent,
                false);
            return new ListItemViewHolder(layout);
        }
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.photo_grid_item, parent, false);

        // Cells are square and a quarter of the screen wide: 1080 px gives 270 px, and integer
        // division drops the remainder, so 1081 px also gives 270.
        int deviceWidth = AppContextHolder.getScreenWidth();
        int itemWidth = deviceWidth / GRID_COLUMNS;
        itemView.getLayoutParams().width = itemWidth;
        itemView.getLayoutParams().height = itemWidth;

        itemView.setLayoutParams(itemView.getLayoutParams());
        return new GridItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    /**
     * 设置列表项触摸监听器
     *
     * @param listener listener
     * @param recyclerView recyclerView
     */
    public void attachTouchListener(PhotoItemTouchListener listener, RecyclerView recyclerView) {
        this.touchListener = listener;
        // 将点击监听器注册到列表
        recyclerView.addOnItemTouchListener(listener);
    }

    /**
     * 初始化RecyclerView
     *
     * @param recyclerView RecyclerView
     * @param isFullScreen  isFullScreen
     */
    public void setupRecyclerView(RecyclerView recyclerView, boolean isFullScreen) {
        // Kept so setFileType can remove and re-add the decoration later.
        this.recyclerView = recyclerView;

        // Zero change duration here and disabled change animations below make selection rebinds
        // show at once.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        // 4 columns in full screen, 1 otherwise.
        int coloumn = GRID_COLUMNS;
        if (!isFullScreen) {
            coloumn = 1;
        }

        // 初始化组件属性
        this.gridLayoutManager = new GridLayoutMgr(activity, coloumn);

        // 初始化组件属性
        this.itemDecoration = SectionDecoration.Builder.create(new GroupListener() {
            @Override
            public boolean isHeaderEnabled() {
                return true;
            }

            @Override
            public boolean isGroupSelected(int position) {
                // A header counts as selected when SelectionManager reports its file's date as
                // selected; out-of-range positions never do.
                if (files == null || files.size() <= position) {
                    return false;
                }
                return selector.isDateSelected(files.get(position).getLastModifyDate());
            }

            @Override
            public String getGroupName(int position) {
                // Items are grouped by last-modified date string; positions past the end get an
                // empty name.
                if (position < files.size()) {
                    return files.get(position).getLastModifyDate();
                }
                return "";
            }

            @Override
            public void onHeaderClick(int position, int id) {
                if (files == null || files.size() <= position) {
                    LogUtils.logInfo(TAG, "fileList is empty || position over range");
                    return;
                }
                // A header tap toggles the whole date group starting at that position.
                selectSameDateItems(position);
            }
        }).setSticky(false).setLeftMargin(DensityUtil.dpToPx(ITEM_SPACING_DP))
            .setHeaderHeight(DensityUtil.dpToPx(HEADER_HEIGHT_DP)).setDividerHeight(0)
            .setTextSize(DensityUtil.spToPx(DECORATION_PADDING_DP))
            .setHeaderTextColor(activity.getColor(R.color.nas_text_little_black_color))
            .setTypeface(FileViewUtil.getTypeface(true)).build();

        // 设置组件属性
        this.gridLayoutManager.setSpanSizeLookup(itemDecoration.getSpanLookup());
        // The layout manager takes its span lookup from the decoration, pairing column spans with
        // the date sections.
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // RecyclerView refuses to change stable ids once the adapter has observers, so this method
        // has to run before the adapter is attached.
        setHasStableIds(true);
    }

    /**
     * getFileList
     *
     * @return fileList
     */
    public List<NasFile> getFileList() {
        return files;
    }

    /**
     * getFileListLiveData
     *
     * @return LiveValue
     */
    public LiveValue<List<NasFile>> getFileListLiveData() {
        return fileListLiveData;
    }

    /**
     * setOnItemClickListener
     *
     * @param clickListener clickListener
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * setShowFullMap
     *
     * @param showFullMap showFullMap
     */
    public void setShowFullMap(boolean showFullMap) {
        this.showFullMap = showFullMap;
    }

    /**
     * setFileType
     *
     * @param fileViewType fileViewType
     */
    public void setFileType(int fileViewType) {
        // Needs setupRecyclerView to have run, as it uses the layout manager, RecyclerView and
        // decoration created there.
        this.fileViewType = fileViewType;
        int column = GRID_COLUMNS;
        if (fileViewType == 2) {
            column = 1;
        }
        gridLayoutManager.setSpanCount(column);

        // List mode drops the date sections: default span sizes and no decoration.
        if (fileViewType == 2) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
            recyclerView.removeItemDecoration(itemDecoration);
        } else {
            // The decoration is re-added only when none is attached, so repeated grid calls do not
            // stack it.
            if (recyclerView.getItemDecorationCount() <= 0) {
                gridLayoutManager.setSpanSizeLookup(itemDecoration.getSpanLookup());
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void applyTopForeground(GridItemViewHolder holder) {
        holder.photoImage.setForeground(activity.getDrawable(R.drawable.ic_top_transparent_backgroud));
    }

    private void toggleListItem(ListItemViewHolder holder, NasFile nasFile, int position) {
        // The checkbox flips first and the file copies its state, keeping view and data equal.
        holder.fileSelect2.setChecked(!holder.fileSelect2.isChecked());
        nasFile.setSelected(holder.fileSelect2.isChecked());
        files.set(position, nasFile);
        // The row is rebound only when SelectionManager reports a change; the published selection
        // is refreshed either way.
        boolean isUpdate = selector.updateSelection(files, position, nasFile.isSelected(), 0);
        postRefresh();
        if (isUpdate) {
            notifyItemChanged(position);
        }
    }

    private void selectSameDateItems(final int position) {
        // 获取指定位置的文件
        final String time = files.get(position).getLastModifyDate();
        // A null date leaves nothing to toggle.
        if (time == null) {
            return;
        }
        // 更新选中的范围
        int end = position;
        // SelectionManager decides the group's new state and the loop copies it forward until the
        // date changes. Example: dates [D1, D1, D2] at position 0 set items 0 and 1, end becomes
        // 2, and rows 0 to 1 are rebound.
        boolean selected = selector.toggleGroupSelection(files, position, 0);
        while (end < files.size() && files.get(end).getLastModifyDate().equals(time)) {
            files.get(end).setSelected(selected);
            end++;
        }

        // 刷新已选文件
        postRefresh();

        // 通知数据集合发生变更
        notifyItemRangeChanged(position, end - position);
    }

    private void setLongClickListener(GridItemViewHolder holder, int position) {
        // Without a touch listener grid cells get no long-press handling.
        if (touchListener == null) {
            return;
        }

        touchListener.attachHolder(holder, null);

        // 长按事件监听器
        holder.itemView.setOnLongClickListener(v -> {
            // Passes the bind-time position and consumes the long press.
            touchListener.onLongPress(position);
            return true;
        });
    }

    private void toggleGridItem(GridItemViewHolder holder, NasFile nasFile, int position) {
        // Same steps as toggleListItem, plus the dimming is applied at once rather than waiting
        // for a rebind.
        holder.fileSelect.setChecked(!holder.fileSelect.isChecked());
        nasFile.setSelected(holder.fileSelect.isChecked());
        files.set(position, nasFile);
        holder.photoImage.setAlpha(
            holder.fileSelect.isChecked() ? DIMMED_ALPHA : FULL_ALPHA);
        boolean isUpdate = selector.updateSelection(files, position, nasFile.isSelected(), 0);
        postRefresh();
        if (isUpdate) {
            notifyItemChanged(position);
        }
    }

    private void setItemClickListeners(GridItemViewHolder holder, NasFile nasFile, int position) {
        // 图片点击事件监听器
        holder.itemView.setOnClickListener(v -> toggleGridItem(holder, nasFile, position));

        // 全屏查看监听器
        holder.fullMapIcon.setOnClickListener(v -> {
            // Hands the whole current list and the tapped position to the listener, if one is set.
            if (clickListener != null) {
                clickListener.onItemClick(position, files);
            }
        });
    }

    /**
     * ListItemViewHolder
     */
    public static class ListItemViewHolder extends GridItemViewHolder {
        private final LinearLayout itemLayout;

        private final TextView fileNameText;

        private final TextView createTimeText;

        private final ImageView photoIcon;

        private final CheckBox fileSelect2;

        public ListItemViewHolder(View itemView) {
            // The superclass constructor also runs its grid lookups against this list layout; the
            // list branch of onBindViewHolder uses only this subclass's fields.
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            fileNameText = itemView.findViewById(R.id.tv_file_name);
            createTimeText = itemView.findViewById(R.id.tv_create_time);
            photoIcon = itemView.findViewById(R.id.photo_icon);
            fileSelect2 = itemView.findViewById(R.id.file_select);
        }
    }

    /**
     * GridItemViewHolder
     */
    public static class GridItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoImage;

        private final CheckBox fileSelect;

        private final TextView backUpStatus;

        private final TextView videoDuration;

        private final ImageView fullMapIcon;

        public GridItemViewHolder(@NonNull View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.photo);
            videoDuration = itemView.findViewById(R.id.video_duration);
            backUpStatus = itemView.findViewById(R.id.back_up_status);
            fileSelect = itemView.findViewById(R.id.file_select);
            fullMapIcon = itemView.findViewById(R.id.im_view_full_map);
        }
    }
}
