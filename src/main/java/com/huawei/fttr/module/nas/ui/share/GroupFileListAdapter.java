/*
 * Feeds a grouped RecyclerView of NAS files from a list of FileContentEntity groups. A group whose
 * module flag is 0 gets the recent header and is dimmed in edit mode, and the first group with
 * flag 1 holds the files that can be selected. setFileList replaces the groups, re-marks
 * selections from selectedIds, sorts the lists and notifies the GroupAdapter base. View type
 * lookup, holder creation and binding all pick the grid layout (display type 10) or the linear
 * layout from the FileManageUtil display type for the share or personal side. Edit state lives in
 * three places that are changed together: the editMode value, selectedIds, and each FileInfo's
 * selected flag; changes are published through selectedFiles and an EDIT_MODE_CHANGE event.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.FileContentEntity;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.NetNeighborSsdActivity;
import com.huawei.fttr.module.nas.ui.filemanage.FileLevel2Activity;
import com.huawei.fttr.module.nas.ui.filemanage.FileOperateRecordActivity;
import com.huawei.fttr.module.nas.ui.groupRecyclerview.GroupedGridLayoutManager;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.AppContextHolder;
import unnamed.BindingViewHolder;
import unnamed.LocalizedDateUtil;
import unnamed.DensityUtil;
import unnamed.EventBus;
import unnamed.FileViewUtil;
import unnamed.GroupAdapter;
import unnamed.LiveValue;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import androidx.annotation.NonNull;
import unnamed.OperationTypeUtil;
import unnamed.SelectionManager;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;

/**
 * The adapter instance is passed to the GroupedGridLayoutManager and to the display type dialog,
 * so it must stay the one attached to the RecyclerView set up by setupRecycler.
 */
public class GroupFileListAdapter extends GroupAdapter {

    public static final String TAG = "GroupFileListAdapter";

    public static final String BACKUP_FOLDER_NAME = "file_backup_folder";

    /**
     * Read through Boolean.TRUE.equals or Boolean.FALSE.equals everywhere, so an unset value
     * counts as off for the TRUE checks, yet it does not stop the FALSE guards in restoreSelection
     * and exitEditMode.
     */
    public final LiveValue<Boolean> editMode = new LiveValue<>(false);

    /**
     * 选中项
     */
    public final LiveValue<List<FileInfo>> selectedFiles = new LiveValue<>();

    public final Activity activity;

    /**
     * Holds the fid of every file chosen in edit mode, in step with each FileInfo's selected flag.
     * Because setFileList can hand in new FileInfo objects, restoreSelection uses these ids to
     * mark them again. It is emptied all at once only by exitEditMode.
     */
    public Set<Long> selectedIds = new HashSet<>();

    /**
     * Chooses the share side or the personal side: which display type setting is read, the empty
     * view texts, the header title, the report event names, and what is passed on to dialogs and
     * screens.
     */
    public final boolean isShareFile;

    public FileClickListener clickListener;

    /**
     * Groups in display order; null until setFileList runs, an empty list after it gets null or
     * empty input. The entity lists inside are changed in place by selection flags and sorting.
     */
    public List<FileContentEntity> contentList;

    /**
     * Created only in setupRecycler; setSpanSize needs it to exist first.
     */
    public GroupedGridLayoutManager gridLayoutManager;

    /**
     * True when every file of the flag-1 group is selected; the share side's header click passes
     * it to selectAll to flip the selection.
     */
    public boolean allSelected;

    /**
     * The click handlers are registered here, before any binding, and they read contentList at
     * click time, not at registration.
     */
    public GroupFileListAdapter(Activity activity, boolean isShareFile, FileClickListener listener) {
        super(activity);
        this.activity = activity;
        this.clickListener = listener;
        this.isShareFile = isShareFile;
        initClickListeners();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes contentList has been set; a null group or a null entity list counts as zero
        // children.
        FileContentEntity content = contentList.get(groupPosition);
        if (content == null || content.getEntityList() == null) {
            return 0;
        }
        return content.getEntityList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // 空数据布局
        if (isEmptyPosition(position)) {
            // 4 is the empty view type that onCreateViewHolder matches.
            return 4;
        }
        // 判断是头部、尾部还是子项
        currentPosition = position;
        // currentPosition and the group lookup are set before getPositionType is asked whether
        // this position is a header, footer or child.
        findGroupPosition(position);
        // Kinds 1, 2 and 3 map to header, footer and child; any other kind falls back to the base
        // class.
        int type = getPositionType(position);

        if (type == 1) {
            return getHeaderViewType();
        }
        if (type == 2) {
            return getFooterViewType();
        }
        // The child view type is the display type itself, so after a display mode switch the
        // children get a different view type and RecyclerView does not hand a grid holder to a
        // linear row.
        if (type == 3) {
            // 子项类型即当前的显示方式（线性或格子）
            if (isShareFile) {
                return FileManageUtil.getInstance().getShareDisplayType();
            } else {
                return FileManageUtil.getInstance().getPersonalDisplayType();
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Treats 4 as empty, 1 as header and 2 as footer. A child type matches only when it equals
        // the current display type of this side; any other type goes to the base class.
        if (viewType == 4) {
            return createEmptyHolder(parent);
        } else if (viewType == 1) {
            return createHeadHolder(parent, viewType);
        } else if (viewType == 2) {
            return createFootHolder(parent, viewType);
        } else if ((viewType == FileManageUtil.getInstance().getPersonalDisplayType() && !isShareFile)
                || (viewType == FileManageUtil.getInstance().getShareDisplayType() && isShareFile)) {
            return createChildHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Builds the empty data view. The share side swaps the image and both titles and hides the tip
     * and the upload button, while the personal side keeps the layout defaults and shows both.
     */
    public BindingViewHolder createEmptyHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_data_view, parent, false);
        ImageView drawable = root.findViewById(R.id.background_drawable);
        TextView levelOne = root.findViewById(R.id.level_one_title);
        TextView levelTwo = root.findViewById(R.id.level_two_title);
        TextView tip = root.findViewById(R.id.empty_tip);
        tip.setVisibility(isShareFile ? View.GONE : View.VISIBLE);
        if (isShareFile) {
            drawable.setImageResource(R.drawable.share_empty_drawable);
            levelOne.setText(R.string.share_file_level1_title);
            levelTwo.setText(R.string.share_file_level2_title);
        }
        TextView uploadBtn = root.findViewById(R.id.upload_btn);
        String upload = context.getString(R.string.upload_file);
        // String.format with no arguments still processes any % escapes in the resource text, with
        // a fixed English locale.
        uploadBtn.setText(String.format(Locale.ENGLISH, upload));
        uploadBtn.setOnClickListener(this::onUploadClick);
        if (isShareFile) {
            uploadBtn.setVisibility(View.GONE);
        }
        return new BindingViewHolder(root);
    }

    private void onUploadClick(View view) {
        // The empty view's upload button opens the upload dialog for this side with a new FileInfo
        // made from -1, 0 and an empty name.
        FileManageUtil.getInstance().showUploadDialog(activity, isShareFile, new FileInfo(-1, 0, ""), "", false);
    }

    private BindingViewHolder createFootHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(getFooterLayout(viewType), parent, false);
        return new BindingViewHolder(root);
    }

    /**
     * Uses the same display type test as isGridMode, so the cast in onBindChild matches the holder
     * class as long as the display type has not changed since the holder was created.
     */
    public final BindingViewHolder createChildHolder(ViewGroup parent) {
        if ((FileManageUtil.getInstance().getPersonalDisplayType() == 10 && !isShareFile)
                || (FileManageUtil.getInstance().getShareDisplayType() == 10 && isShareFile)) {
            // 格子样式
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_grid_item, parent, false);
            // A grid cell is a third of the screen width, matching the three spans setupRecycler
            // gives in grid mode; for example a 1080 px wide screen gives 360 px cells.
            root.getLayoutParams().width = AppContextHolder.getScreenWidth() / 3;

            return new GridFileHolder(root);
        } else {
            // 线性样式
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item_view, parent, false);
            return new LinearFileHolder(root);
        }
    }

    private BindingViewHolder createHeadHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(getHeaderLayout(viewType), parent, false);
        return new HeadFileHolder(root);
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.layout_file_foot;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.layout_file_head;
    }

    @Override
    public int getChildLayout(int viewType) {
        // Returns the same layout that createChildHolder inflates for the current display type.
        if ((FileManageUtil.getInstance().getPersonalDisplayType() == 10 && !isShareFile)
                || (FileManageUtil.getInstance().getShareDisplayType() == 10 && isShareFile)) {
            // 格子样式
            return R.layout.file_grid_item;
        } else {
            // 线性样式
            return R.layout.file_item_view;
        }
    }

    @Override
    public int getGroupCount() {
        // Null before the first setFileList, so no groups show until then.
        if (contentList == null) {
            return 0;
        }
        return contentList.size();
    }

    @Override
    public boolean hasHeader(int groupPos) {
        // Every group has a header, bound by onBindHeader as either the recent header or the file
        // list header.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPos) {
        // Only groups with a nonzero module flag end in a footer, so the flag-0 group has none;
        // groupPos must be inside contentList.
        return contentList != null && !contentList.isEmpty() && contentList.get(groupPos).getFileModuleFlag() != 0;
    }

    /**
     * The footer layout is static, so there is nothing to bind.
     */
    @Override
    public void onBindFooter(BindingViewHolder holder, int groupPos) {

    }

    @Override
    public void onBindHeader(BindingViewHolder holder, int groupPos) {
        // createHeadHolder builds header holders as HeadFileHolder, which this cast relies on.
        HeadFileHolder fileHolder = (HeadFileHolder) holder;
        if (contentList == null || contentList.isEmpty()) {
            return;
        }
        // Flag 0 gets the recent header with a More link and is dimmed in edit mode; any other
        // flag gets the file title with the display type icon and stays at full alpha.
        if (contentList.get(groupPos).getFileModuleFlag() == 0) {
            bindRecentHeader(fileHolder);
            updateItemAlpha(holder, 0);
        } else {
            bindMyFileHeader(fileHolder);
            updateItemAlpha(holder, 1);
        }
    }

    @Override
    public void onBindChild(BindingViewHolder holder, int groupPos, int childPos) {
        // No child data is bound while the base adapter shows the empty view.
        if (showsEmptyView()) {
            return;
        }
        FileContentEntity content = contentList.get(groupPos);
        FileInfo fileInfo = content.getEntityList().get(childPos);
        boolean isInternetNeighbor = false;
        // A folder row whose parent id is -2 and whose name is internet_neighbor is shown under a
        // localized label and without a size.
        if ((fileInfo.getParentId() == -2) && "internet_neighbor".equals(fileInfo.getFileName())) {
            isInternetNeighbor = true;
        }
        // The cast follows the holder class that createChildHolder chose from the same grid test.
        if (isGridMode()) {
            bindGridItem((GridFileHolder) holder, content, fileInfo, isInternetNeighbor);
        } else {
            bindLinearItem((LinearFileHolder) holder, content, fileInfo, isInternetNeighbor);
        }
    }

    /**
     * Null or empty input becomes an immutable empty list, so later loops need no null checks, and
     * the notify range is then 0 to 0. Otherwise the list is kept by reference and the selection
     * is restored and sorted before the range is refreshed.
     */
    public void setFileList(List<FileContentEntity> fileList) {
        if (fileList == null || fileList.isEmpty()) {
            contentList = Collections.emptyList();
            notifyGroupRangeChanged(0, contentList.size());
        } else {
            contentList = fileList;
            reloadSelectionState();
            notifyGroupRangeChanged(0, contentList.size());
        }
    }

    /**
     * For each group with a nonzero flag, files whose id is in selectedIds are marked again and
     * the list is sorted in place for this side.
     */
    public void reloadSelectionState() {
        if (contentList == null || contentList.size() <= 0) {
            return;
        }
        for (FileContentEntity content : contentList) {
            if (content.getFileModuleFlag() != 0) {
                restoreSelection(content.getEntityList());
                FileManageUtil.sortFileList(content.getEntityList(), isShareFile);
            }
        }
        // With one group, group 0 is refreshed; otherwise the second group is, for example the
        // flag-1 group at index 1 when the groups are [flag 0, flag 1].
        if (contentList.size() == 1) {
            notifyGroupChanged(0);
        } else {
            notifyGroupChanged(1);
        }
    }

    /**
     * Only adds marks: files whose id is not stored keep their current flag. It does nothing
     * outside edit mode or when no ids are stored.
     */
    public final void restoreSelection(List<FileInfo> fileInfoList) {
        if (Boolean.FALSE.equals(editMode.getValue())) {
            return;
        }
        if (this.selectedIds == null || this.selectedIds.isEmpty()) {
            LogUtils.logInfo(TAG, "selectIdsSet is empty");
            return;
        }
        for (int i = 0; i < fileInfoList.size(); i++) {
            if (this.selectedIds.contains(fileInfoList.get(i).fid)) {
                fileInfoList.get(i).isSelected = true;
            }
        }
    }

    public final void bindLinearItem(LinearFileHolder holder, FileContentEntity content, FileInfo fileInfo, boolean isInternetNeighbor) {
        // The more menu shows only outside edit mode, and the rules below can hide it again.
        holder.bindItem(fileInfo, content.getFileModuleFlag(), Boolean.TRUE.equals(editMode.getValue()));
        holder.menu.setVisibility(Boolean.FALSE.equals(editMode.getValue()) ? View.VISIBLE : View.GONE);
        if (content.getFileModuleFlag() == 0) {
            bindLinearType(holder, fileInfo);
            // 该操作类型的记录不显示更多按钮
            if (fileInfo.getLastOpeType() == 1) {
                holder.menu.setVisibility(View.GONE);
            }
            // For flag-0 rows the time field is overwritten with the last operation time instead
            // of the modify time set by bindItem, and the size field shows the operation text.
            holder.time.setText(LocalizedDateUtil.formatDateTime(fileInfo.getLastOpTime()));
            holder.splitSignal.setVisibility(View.VISIBLE);
        } else {
            if (isInternetNeighbor) {
                holder.name.setText(R.string.nas_internet_neibor);
                holder.splitSignal.setVisibility(View.GONE);
                holder.size.setText("");
            } else {
                holder.splitSignal.setVisibility(View.VISIBLE);
                holder.size.setText(FileManageUtil.getFileSizeText(fileInfo));
            }
        }
        // Menu taps are dropped when handleExceptionTip returns true; otherwise the listener is
        // told whether the file comes from the flag-0 group.
        holder.menu.setOnClickListener((vew) -> {
            if (ExceptionTipUtil.handleExceptionTip(vew.getContext())) {
                return;
            }
            clickListener.onFileClick(fileInfo, isShareFile, content.getFileModuleFlag() == 0);
        });
        holder.itemView.setTag(fileInfo);
    }

    public final void bindGridItem(GridFileHolder holder, FileContentEntity content, FileInfo fileInfo, boolean isInternetNeighbor) {
        /*向视图层传值*/
        holder.bindItem(fileInfo, content.getFileModuleFlag(), Boolean.TRUE.equals(editMode.getValue()));
        // In the recent group the size field shows the last operation type text.
        if (content.getFileModuleFlag() == 0) {
            bindGridType(holder, fileInfo);
            // Replaces the display date set by bindItem with the formatted last operation time.
            holder.time.setText(LocalizedDateUtil.formatDateTime(fileInfo.getLastOpTime()));
        } else {
            holder.size.setText(FileManageUtil.getFileSizeText(fileInfo));
        }

        holder.itemView.setTag(fileInfo);
        // 因特网邻居
        if (isInternetNeighbor) {
            // The internet neighbor entry takes the localized name and clears the size written
            // above.
            holder.name.setText(R.string.nas_internet_neibor);
            holder.size.setText("");
        } else if (content.getFileModuleFlag() != 0) {
            holder.size.setText(FileManageUtil.getFileSizeText(fileInfo));
        }
    }

    /**
     * Called for headers by onBindHeader and for child rows by both bindItem methods, so a flag-0
     * group and its header are dimmed together. Leaving edit mode needs a rebind to bring back
     * alpha 1.
     */
    public final void updateItemAlpha(BindingViewHolder holder, int moduleFlag) {
        if (Boolean.TRUE.equals(editMode.getValue()) && moduleFlag == 0) {
            // 编辑模式下最近分组的项置灰且不可点击
            holder.itemView.setAlpha(0.29F);
            holder.itemView.setEnabled(false);
        } else {
            holder.itemView.setAlpha(1.0f);
            holder.itemView.setEnabled(true);
        }
    }

    /**
     * A tap is ignored when handleExceptionTip returns true, or when it lands in the flag-0 group
     * during edit mode. In edit mode it toggles the file's selection; outside edit mode it opens a
     * folder, the media viewer, or the open file dialog.
     */
    public final void onChildClick(int fileModuleFlag, int groupPosition, int position) {
        if (ExceptionTipUtil.handleExceptionTip(activity) || (fileModuleFlag == 0 && Boolean.TRUE.equals(editMode.getValue()))) {
            return;
        }
        FileInfo fileInfo = contentList.get(groupPosition).getEntityList().get(position);
        if (Boolean.TRUE.equals(editMode.getValue())) {
            // selectedIds is updated from the flag before the flag is flipped, which keeps both in
            // step.
            if (fileInfo.isSelected()) {
                selectedIds.remove(fileInfo.fid);
            } else {
                selectedIds.add(fileInfo.fid);
            }
            fileInfo.setSelected(!fileInfo.isSelected());
            List<FileInfo> fileInfoList = getFirstFileList();
            // allSelected is true only when the count from SelectionManager.getSelectedFiles
            // equals the size of the flag-1 list.
            allSelected = SelectionManager.getSelectedFiles(fileInfoList).size() == fileInfoList.size();
            notifyGroupChanged(groupPosition);
            notifySelectionChanged();
            return;
        }
        if (fileInfo.isFolder()) {
            // The internet neighbor folder, when it is a public file, opens the network neighbor
            // screen instead of the folder browser.
            if ("internet_neighbor".equals(fileInfo.getFileName()) && fileInfo.isPublicFile()) {
                NetNeighborSsdActivity.start(activity);
                return;
            }
            FileLevel2Activity.start(context, fileInfo, isShareFile, false);
            return;
        }
        if (fileInfo.isVideoOrImage()) {
            List<FileInfo> list = new ArrayList<>();
            list.add(fileInfo);
            // The operation record for this fid is updated with the values 1 and 3 and the current
            // time on NasThreadUtil; the viewer opens with just this file without waiting for that
            // write.
            NasThreadUtil.execute(() -> NasModule.getInstance().getAppDatabase().fileInfoDao().updateOperateRecord(Collections.singletonList(fileInfo.getFid()), 1L, System.currentTimeMillis(), 3));
            MediaFileShowActivity.startFromFile(context, list);
            return;
        }
        // Other files go through a confirmation dialog, and only onConfirm starts the download or
        // open.
        FileManageUtil.showOpenFileTipDialog(context, new NasCommonDialog.OnClickResultCallback() {
            @Override
            public void onConfirm() {
                FileManageUtil.downloadOrOpenFile(context, fileInfo, false);
            }
        });
    }

    public final void initClickListeners() {
        setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            FileContentEntity contentEntity = contentList.get(groupPosition);
            // In edit mode the flag-0 header does nothing; outside edit mode it opens the full
            // operation record list.
            if (Boolean.TRUE.equals(editMode.getValue()) && contentEntity.getFileModuleFlag() == 0) {
                return;
            }
            // 更多按钮
            if (contentEntity.getFileModuleFlag() == 0) {
                openRecentMore();
                return;
            }
            // On the share side in edit mode the header toggles select all, passing the current
            // allSelected, which selectAll inverts. The personal side falls through to the display
            // type dialog even in edit mode.
            if (Boolean.TRUE.equals(editMode.getValue())) {
                if (isShareFile) {
                    selectAll(allSelected);
                    return;
                }
            }
            NasUsedReportModel.recordNasUsed("file_fttrbox_sort_click");
            // 显示方式弹窗
            FileManageUtil.getInstance().showDisplayTypeDialog(activity, null,
                    this, null, isShareFile, true, true);
        });
        // Child taps are routed through onChildClick with the module flag of the tapped group.
        setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            int fileModuleFlag = contentList.get(groupPosition).getFileModuleFlag();
            onChildClick(fileModuleFlag, groupPosition, childPosition);
        });
        // Long press starts edit mode only in a flag-1 group and only for a real child position,
        // since -1 is rejected. It returns what enterEditMode returns, so a long press in edit
        // mode is not consumed.
        setOnChildLongClickListener((adapter, holder, groupPosition, childPosition) -> {
            FileContentEntity contentEntity = contentList.get(groupPosition);
            if (contentEntity.getFileModuleFlag() != 1) {
                return false;
            }
            if (childPosition == -1) {
                return false;
            }
            return enterEditMode(childPosition);
        });
    }

    public void openRecentMore() {
        // "最近 更多按钮被点击量统计"
        NasUsedReportModel.recordNasUsed(isShareFile ? "fttrbox_recentmore_click" : "file_fttrbox_recentmore_click");
        // Reports a different event name per side, then passes the current display type from
        // getDisplayType to the record screen.
        FileOperateRecordActivity.start(activity, isShareFile, getDisplayType());
    }

    public void bindLinearType(LinearFileHolder holder, FileInfo fileInfo) {
        // Shows the text for the last operation type in the size field of a linear row.
        holder.size.setText(OperationTypeUtil.getOperationText(fileInfo.getLastOpeType()));
    }

    public void bindGridType(GridFileHolder holder, FileInfo fileInfo) {
        // Shows the text for the last operation type in the size field of a grid cell.
        holder.size.setText(OperationTypeUtil.getOperationText(fileInfo.getLastOpeType()));
    }

    public void bindRecentHeader(HeadFileHolder holder) {
        holder.title.setText(R.string.recent);
        // The operation field shows the More text with a right arrow drawable at its end.
        holder.operation.setText(R.string.more_application);
        Drawable drawable = activity.getDrawable(R.drawable.nas_ic_public_arrow_right);
        holder.operation.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void bindMyFileHeader(HeadFileHolder holder) {
        holder.title.setText(isShareFile ? R.string.share_file_title : R.string.my_file);
        // Clears the operation text so only the display type icon shows.
        holder.operation.setText("");
        Drawable displayType = activity.getDrawable(R.drawable.ic_list_display);
        holder.operation.setCompoundDrawablesWithIntrinsicBounds(null, null, displayType, null);
    }

    public final boolean isGridMode() {
        // && binds tighter than ||, so each side's display type check is paired with its own
        // isShareFile test; the result is grid when that value is 10.
        return FileManageUtil.getInstance().getPersonalDisplayType() == 10 && !isShareFile
                || FileManageUtil.getInstance().getShareDisplayType() == 10 && isShareFile;
    }

    /**
     * Publishes a new list that holds only the selected files of the flag-1 group; no other group
     * is reported.
     */
    public void notifySelectionChanged() {
        selectedFiles.postValue(
                getFirstFileList().stream()
                        .filter(FileInfo::isSelected)
                        .collect(Collectors.toList())
        );
    }

    /**
     * Returns false when already in edit mode, so the selection is left alone. A non-negative
     * index selects the child at that index in every flag-1 group, so the index must exist in each
     * of them.
     */
    public boolean enterEditMode(int index) {
        if (Boolean.TRUE.equals(editMode.getValue())) {
            return false;
        }
        editMode.postValue(true);
        EventBus.getInstance().post(EventId.EDIT_MODE_CHANGE, true);
        if (index >= 0) {
            for (int i = 0; i < contentList.size(); i++) {
                if (contentList.get(i).getFileModuleFlag() == 1) {
                    FileInfo fileInfo = contentList.get(i).getEntityList().get(index);
                    fileInfo.setSelected(true);
                    selectedIds.add(fileInfo.fid);
                }
            }
        }
        selectedFiles.postValue(SelectionManager.getSelectedFiles(getFirstFileList()));
        // The full refresh is posted to a Handler rather than run inline, so it runs after the
        // current callback, such as the long press, has returned.
        new Handler().post(this::notifyDataSetChanged);
        return true;
    }

    public boolean isEditMode() {
        return Boolean.TRUE.equals(editMode.getValue());
    }

    /**
     * Clears the selected flag of every file in all groups, then the id set and allSelected. It
     * announces false and posts a full refresh, so checkboxes hide and dimmed rows go back to full
     * alpha.
     */
    public void exitEditMode() {
        if (Boolean.FALSE.equals(editMode.getValue())) {
            return;
        }
        for (int i = 0; i < contentList.size(); i++) {
            List<FileInfo> fileInfos = contentList.get(i).getEntityList();
            for (FileInfo info : fileInfos) {
                info.setSelected(false);
            }
        }
        editMode.postValue(false);
        selectedIds.clear();
        EventBus.getInstance().post(EventId.EDIT_MODE_CHANGE, false);
        allSelected = false;
        new Handler().post(this::notifyDataSetChanged);
    }

    public boolean handleBack() {
        // Consumes the back press only in edit mode, by leaving it.
        if (Boolean.TRUE.equals(getEditModeLiveData().getValue())) {
            exitEditMode();
            return true;
        }
        return false;
    }

    /**
     * The argument is the current state and is inverted: selectAll(false) selects every file of
     * the flag-1 group and adds their ids, and selectAll(true) clears them. For example,
     * allSelected false gives finalSelected true, and allSelected ends as true.
     */
    public void selectAll(boolean selected) {
        boolean finalSelected = !selected;
        getFirstFileList().forEach(e -> {
            e.setSelected(finalSelected);
            if (finalSelected) {
                selectedIds.add(e.fid);
            } else {
                selectedIds.remove(e.fid);
            }
        });
        notifyDataSetChanged();
        notifySelectionChanged();
        allSelected = finalSelected;
    }

    public LiveValue<Boolean> getEditModeLiveData() {
        return editMode;
    }

    public LiveValue<List<FileInfo>> getSelectedLiveData() {
        return selectedFiles;
    }

    public final int getDisplayType() {
        // 10 for grid and 11 for linear, the same codes used by setupRecycler and setSpanSize.
        return isGridMode() ? 10 : 11;
    }

    public List<FileInfo> getFirstFileList() {
        // Returns the entity list of the first group with flag 1 itself, not a copy, so setting
        // flags on its items changes adapter data; contentList must be set before this is called.
        for (FileContentEntity content : contentList) {
            if (content.getFileModuleFlag() == 1) {
                return content.getEntityList();
            }
        }
        return Collections.emptyList();
    }

    public void setupRecycler(RecyclerView recyclerView) {
        // One span when this side's display type is 11 (linear) and three otherwise; in grid mode
        // this gives three columns, matching the one-third item width in createChildHolder.
        gridLayoutManager = new GroupedGridLayoutManager(context, (FileManageUtil.getInstance().getPersonalDisplayType() == 11 && !isShareFile)
                || (FileManageUtil.getInstance().getShareDisplayType() == 11 && isShareFile) ? 1 : 3, this);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void setSpanSize(int displayType) {
        // Any value other than 11 gives three spans; setupRecycler must have run first.
        gridLayoutManager.setSpanCount(displayType == 11 ? 1 : 3);
    }

    /**
     * Called from a linear row's menu button; isLinearRecent is true when the file comes from the
     * flag-0 group.
     */
    public interface FileClickListener {

        void onFileClick(FileInfo fileInfo, boolean isShareFile, boolean isLinearRecent);
    }

    /**
     * Static, since it needs nothing from the adapter, unlike the file holders that call
     * updateItemAlpha and use activity.
     */
    public static class HeadFileHolder extends BindingViewHolder {
        public final TextView title;
        public final TextViewDrawable operation;

        public HeadFileHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.head_title);
            operation = itemView.findViewById(R.id.operation);
        }
    }

    /**
     * Inner class, because bindItem calls the adapter's updateItemAlpha and loads thumbnails with
     * its activity.
     */
    public class LinearFileHolder extends BindingViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView time;
        public final TextView size;
        public final TextView splitSignal;
        public final CheckBox checkBox;
        public final LinearLayout menu;
        public final ImageView shadow;
        public final ImageView noSource;
        public final ImageView cloudStatus;

        public LinearFileHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.file_icon);
            name = itemView.findViewById(R.id.file_name);
            time = itemView.findViewById(R.id.file_time);
            size = itemView.findViewById(R.id.file_size);
            splitSignal = itemView.findViewById(R.id.split_signal);
            checkBox = itemView.findViewById(R.id.file_select);
            menu = itemView.findViewById(R.id.file_menu);
            shadow = itemView.findViewById(R.id.file_no_source_shadow);
            noSource = itemView.findViewById(R.id.file_no_source);
            cloudStatus = itemView.findViewById(R.id.cloud_backup_status);
        }

        public void bindItem(FileInfo fileInfo, int moduleFlag, boolean editMode) {
            name.setText(fileInfo.getDisplayName());
            time.setText(LocalizedDateUtil.formatDateTime(fileInfo.getModifyTime()));
            if (moduleFlag == 1) {
                // For flag-1 rows the checkbox state is applied later on the UI thread through
                // post, rather than during binding; other rows uncheck and hide it at once.
                checkBox.post(() -> {
                    checkBox.setChecked(fileInfo.isSelected());
                    checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
                });
            } else {
                checkBox.setChecked(false);
                checkBox.setVisibility(View.GONE);
            }
            updateItemAlpha(this, moduleFlag);
            if (fileInfo.isFolder()) {
                shadow.setVisibility(View.GONE);
                noSource.setVisibility(View.GONE);
                cloudStatus.setVisibility(View.GONE);
                // Clearing the tag makes the next file bound to this recycled holder load its
                // thumbnail again.
                icon.setTag(null);
                if (fileInfo.getFileName().equals(BACKUP_FOLDER_NAME)) {
                    if (fileInfo.getSubFileCount() == 0) {
                        icon.setImageResource(R.drawable.icon_document_backup_empty_floder);
                    } else {
                        icon.setImageResource(R.drawable.icon_document_backup_floder);
                    }
                } else if (fileInfo.getSubFileCount() == 0) {
                    icon.setImageResource(R.drawable.ic_default_empty_folder);
                } else {
                    icon.setImageResource(R.drawable.ic_default_folder);
                }
                cloudStatus.setVisibility(View.GONE);
            } else {
                // Files whose name is a key of the folder name resource map never show a cloud
                // status icon.
                if (FileManageModel.getInstance().getFolderNameResMap().containsKey(fileInfo.getFileName())) {
                    cloudStatus.setVisibility(View.GONE);
                } else {
                    // 云备份状态
                    FileViewUtil.showCloudStatus(fileInfo, cloudStatus, fileInfo.isShared == 0);
                }
                // 源文件缺失标记
                FileViewUtil.showNoSourceState(shadow, noSource, fileInfo);
                // The tag holds the NAS path of the thumbnail last loaded into this icon. If it
                // matches, the load is skipped, so rebinding the same file, for example after a
                // selection toggle, does not reload it; nothing else is skipped because this is
                // the last step.
                String tag = (String) icon.getTag();
                if (tag != null && tag.equals(fileInfo.getNasPath())) {
                    return;
                }
                icon.setTag(fileInfo.getNasPath());
                ThumbnailLoadUtil.loadFileThumbnail(activity, icon, fileInfo);
            }
        }
    }

    /**
     * Follows the same rules as LinearFileHolder, but sets the checkbox state at once and formats
     * the time with the display date format.
     */
    public class GridFileHolder extends BindingViewHolder {

        public final ImageView photo;
        public final CheckBox checkBox;
        public final TextView name;
        public final TextView time;
        public final TextView size;
        public final ImageView shadow;
        public final ImageView noSource;
        public final ImageView cloudStatus;

        public GridFileHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            checkBox = itemView.findViewById(R.id.file_select);
            name = itemView.findViewById(R.id.file_name);
            time = itemView.findViewById(R.id.file_time);
            size = itemView.findViewById(R.id.file_size);
            shadow = itemView.findViewById(R.id.file_no_source_shadow);
            noSource = itemView.findViewById(R.id.file_no_source);
            cloudStatus = itemView.findViewById(R.id.cloud_backup_status);
        }

        public void bindItem(FileInfo fileInfo, int moduleFlag, boolean editMode) {
            if (moduleFlag == 1) {
                checkBox.setChecked(fileInfo.isSelected());
                checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            } else {
                checkBox.setChecked(false);
                checkBox.setVisibility(View.GONE);
            }
            updateItemAlpha(this, moduleFlag);
            time.setText(LocalizedDateUtil.formatDisplayDate(fileInfo.getModifyTime()));
            name.setText(fileInfo.getDisplayName());
            if (fileInfo.isFolder()) {
                shadow.setVisibility(View.GONE);
                noSource.setVisibility(View.GONE);
                cloudStatus.setVisibility(View.GONE);
                photo.setTag(null);
                if (fileInfo.getFileName().equals(BACKUP_FOLDER_NAME)) {
                    if (fileInfo.getSubFileCount() == 0) {
                        photo.setImageResource(R.drawable.icon_document_backup_empty_floder);
                    } else {
                        photo.setImageResource(R.drawable.icon_document_backup_floder);
                    }
                } else if (fileInfo.getSubFileCount() == 0) {
                    photo.setImageResource(R.drawable.ic_default_empty_folder);
                } else {
                    photo.setImageResource(R.drawable.ic_default_folder);
                }
                cloudStatus.setVisibility(View.GONE);
            } else {
                if (FileManageModel.getInstance().getFolderNameResMap().containsKey(fileInfo.getFileName())) {
                    cloudStatus.setVisibility(View.GONE);
                } else {
                    // 云备份状态
                    FileViewUtil.showCloudStatus(fileInfo, cloudStatus, fileInfo.isShared == 0);
                }
                // 源文件缺失标记
                FileViewUtil.showNoSourceState(shadow, noSource, fileInfo);
                // Same thumbnail reuse check as the linear holder, keyed on the photo view's tag.
                String tag = (String) photo.getTag();
                if (tag != null && tag.equals(fileInfo.getNasPath())) {
                    return;
                }
                photo.setTag(fileInfo.getNasPath());
                ThumbnailLoadUtil.loadFileThumbnail(activity, photo, fileInfo);
            }
        }
    }
}
