/*
 * Shows a list of FileInfo items either as a one-column list or as a three-column grid, with a
 * single placeholder row when the list is empty. Each row shows the last operation time, plus
 * either the file size (for the download center) or text for the last operation type. Outside edit
 * mode a tap opens the folder or media viewer, or downloads or opens the file; a long press enters
 * edit mode and preselects the row. In edit mode taps toggle selection, and the selected count is
 * recomputed on a background thread and published through selectedCount. setupLayoutManager must
 * run before setDisplayType, because only setupLayoutManager creates layoutManager.
 */
package com.huawei.fttr.module.nas.ui.filemanage;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BindingViewHolder;
import unnamed.LocalizedDateUtil;
import unnamed.FileListViewHolder;
import unnamed.LiveValue;
import androidx.annotation.NonNull;
import unnamed.OperationTypeUtil;
import unnamed.SelectionManager;
import unnamed.NasThreadUtil;

public class DownloadFileAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity; // 关联的Activity
    public List<FileInfo> fileList = new ArrayList<>(); // 文件列表，初始为空列表
    public final LiveValue<Boolean> editMode = new LiveValue<>(false); // 多选模式的状态
    public final LiveValue<Long> selectedCount = new LiveValue<>(0L);
    /**
     * Counts the selected items and publishes the count with postValue, so this can run on the
     * background thread that postSelectedCount uses; the count reflects fileList at the moment the
     * task runs, not at the moment it was posted.
     */
    public final Runnable updateSelectedCountTask = () -> {
        long count = fileList.stream().filter(NasFile::isSelected).count();
        selectedCount.postValue(count);
    };
    public boolean editable = true; // 是否可编辑
    public boolean clickable = true; // 是否可点击
    /**
     * A value of 11 gives one span in the layout manager; any other value gives three. In
     * onCreateViewHolder and onBindViewHolder, 10 selects the grid holder and any other value
     * selects the list holder.
     */
    public int displayType = 11; // 显示类型
    public final boolean isShareFile; // 是否为共享文件
    public GridLayoutMgr layoutManager; // 布局管理器
    public final SelectionManager selectionHelper = new SelectionManager(); // 选择管理器
    public static final int VIEW_TYPE_EMPTY = 0; // 空状态视图类型
    public boolean isFromDownloadCenter;//文件来源为下载中心

    public DownloadFileAdapter(FragmentActivity activity,
                               boolean isShareFile,
                               boolean isFromDownloadCenter,
                               int displayType) {
        this.activity = activity;
        this.isShareFile = isShareFile;
        this.isFromDownloadCenter = isFromDownloadCenter;
        this.displayType = displayType;
    }

    /**
     * Keeps the caller's list object itself as fileList. Null or empty input becomes an immutable
     * empty list, which makes getItemCount return 1 so the placeholder row shows.
     */
    public void setFiles(List<FileInfo> files) {
        if (files != null && !files.isEmpty()) {
            this.fileList = files;
        } else {
            this.fileList = Collections.emptyList();
        }
        notifyDataSetChanged();
    }

    /**
     * Sums one per selected item and compares the sum with the list size; an empty list gives 0 ==
     * 0 and so reports true.
     */
    public boolean isAllSelected() {
        int selectedCount = fileList.stream()
                .mapToInt(file -> file.isSelected() ? 1 : 0) // 将布尔值转换为整数
                .sum(); // 求和
        return selectedCount == fileList.size();
    }

    /**
     * Returns early only when edit mode is explicitly false. Otherwise it turns edit mode off
     * synchronously, clears every item's flag and the SelectionManager, then rebinds all rows so
     * the checkboxes hide.
     */
    public void exitEditMode() {
        if (Boolean.FALSE.equals(editMode.getValue())) {
            return;
        }
        if (Boolean.TRUE.equals(editMode.getValue())) {
            editMode.setValue(false);
        }
        for (FileInfo file : fileList) {
            file.setSelected(false);
        }
        selectionHelper.clearSelection();
        notifyDataSetChanged();
    }

    public void postSelectedCount() {
        NasThreadUtil.runAsync(updateSelectedCountTask);
    }

    @Override
    public int getItemCount() {
        return fileList != null && !fileList.isEmpty() ? fileList.size() : 1; // 返回文件列表的大小，如果为空则返回1以显示空状态视图
    }

    @Override
    public int getItemViewType(int position) {
        if (fileList == null || fileList.isEmpty()) {
            return VIEW_TYPE_EMPTY;
        }
        // 根据显示类型决定使用哪个布局
        return displayType;
    }

    public void setupLayoutManager(RecyclerView recyclerView) {
        // For example, 11 gives a one-column list and 10 gives a three-column grid.
        this.layoutManager = new GridLayoutMgr(this.activity, displayType == 11 ? 1 : 3);
        recyclerView.setLayoutManager(this.layoutManager);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public List<FileInfo> getFiles() {
        return fileList;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (fileList == null || fileList.isEmpty()) {
            return;
        }
        // This position is read once at bind time and captured by both click listeners below,
        // while the item lookup uses the position argument.
        int position2 = holder.getAdapterPosition();
        FileInfo file = fileList.get(position);

        if (displayType == 10) {
            FileManageAdapter.FileGridViewHolder holder2 = (FileManageAdapter.FileGridViewHolder) holder;
            holder2.bindItem(file, editMode.getValue());
            // Overwrites the modify time that bindItem just wrote with the last operation time, so
            // this line must stay after bindItem.
            holder2.timeText.setText(LocalizedDateUtil.formatDisplayDate(file.getLastOpTime()));
            holder2.sizeText.setText(isFromDownloadCenter ? FileManageUtil.getFileSizeText(file) : OperationTypeUtil.getOperationText(file.getLastOpeType()));
        } else {
            FileListViewHolder holder2 = (FileListViewHolder) holder;
            holder2.bind(file, editMode.getValue(), !isShareFile);
            holder2.fileTime.setText(LocalizedDateUtil.formatDisplayDate(file.getLastOpTime()));
            holder2.fileSize.setText(isFromDownloadCenter ? FileManageUtil.getFileSizeText(file) : OperationTypeUtil.getOperationText(file.getLastOpeType()));
            // The more button shows only outside edit mode, and is hidden again for items whose
            // last operation type is 1. This matches handleItemClick, which ignores such items
            // outside edit mode.
            holder2.getDotMenuView().setVisibility(!editMode.getValue() ? View.VISIBLE : View.GONE);
            if (file.getLastOpeType() == 1) {
                holder2.getDotMenuView().setVisibility(View.GONE);
            }
            holder2.getDotMenuView().setOnClickListener(v -> {
                // The menu path comes from isShareFile alone, with no folder given.
                String path = FileManageUtil.getRelativePath(isShareFile, false, null);
                FileManageUtil.showFileMenuDialog(activity, file, true, path, isShareFile);
            });
        }
        // 列表点击事件监听
        holder.itemView.setOnClickListener(v -> {
            if (position2 == RecyclerView.NO_POSITION) {
                return;
            }
            handleItemClick(position2);
        });
        // 列表长按点击事件监听
        if (editable) {
            holder.itemView.setOnLongClickListener(v -> {
                if (position2 == RecyclerView.NO_POSITION) {
                    return false;
                }
                return enterEditMode(position2);
            });
        }
    }

    /**
     * Nothing happens when both editable and clickable are false. In edit mode a tap flips the
     * item's flag, redraws only that row and recounts asynchronously. Outside edit mode, items
     * whose last operation type is 1 are ignored. Folders open in FileLevel2Activity, and images
     * and videos open alone as a one-item list at index 0. Anything else is downloaded or opened.
     */
    public final void handleItemClick(int position) {
        if (editable || clickable) {
            FileInfo file = fileList.get(position);
            if (Boolean.TRUE.equals(editMode.getValue())) {
                file.setSelected(!file.isSelected());
                notifyItemChanged(position);
                postSelectedCount();
                return;
            }
            if (file.getLastOpeType() != 1) {
                if (file.isFolder()) {
                    FileLevel2Activity.start(activity, file, isShareFile, false);
                    return;
                }
                if (file.isVideo() || file.isImage()) {
                    final List<FileInfo> playFileList = new ArrayList<>();
                    playFileList.add(file);
                    MediaFileShowActivity.start(activity, 0, true, playFileList);
                    return;
                }
                FileManageUtil.downloadOrOpenFile(activity, file, false);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            // 创建空状态视图
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_data_view, null);
            return new BindingViewHolder(emptyView);
        }

        if (displayType == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_grid_item, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Each cell is a third of the screen width, to match the three-span grid.
            lp.width = AppContextHolder.getScreenWidth() / 3;
            return new FileManageAdapter.FileGridViewHolder(view, activity);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item_view, parent, false);
        return new FileListViewHolder(activity, view, false);
    }

    /**
     * Returns false with no change when edit mode is already on. Otherwise it turns edit mode on
     * synchronously and selects the item at position; a negative position enters edit mode with
     * nothing selected. It then recounts and rebinds every row so the checkboxes appear. The
     * returned true lets the long-click listener consume the event.
     */
    public boolean enterEditMode(int position) {
        if (editMode.getValue()) {
            return false;
        }
        editMode.setValue(true);
        if (position >= 0) {
            fileList.get(position).setSelected(true);
        }
        postSelectedCount();
        notifyDataSetChanged();
        return true;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
        // Requires setupLayoutManager to have run first. The span changes at once, but rows pick
        // grid or list holders from the new value only when they are created or rebound.
        layoutManager.setSpanCount(displayType == 11 ? 1 : 3);
    }

    /**
     * Returns the selected items whose last operation type is not 1. It clears the flag on every
     * other item, including selected items of type 1, then rebinds all rows; edit mode itself is
     * left unchanged.
     */
    public List<FileInfo> collectSelectedFiles() {
        List<FileInfo> selectedList = new ArrayList<>();
        for (FileInfo file : fileList) {
            if (file.isSelected() && file.getLastOpeType() != 1) {
                selectedList.add(file);
            } else {
                file.setSelected(false);
            }
        }
        notifyDataSetChanged();
        return selectedList;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public LiveData<Boolean> getEditModeLiveData() {
        return editMode;
    }

    public LiveValue<Long> getSelectedCountLiveData() {
        return selectedCount;
    }

    public boolean isEditing() {
        return editMode.getValue();
    }

    /**
     * Returns true only when edit mode was on and has now been left through exitEditMode.
     */
    public boolean cancelEditModeIfActive() {
        if (editMode.getValue()) {
            exitEditMode();
            return true;
        }
        return false;
    }
}
