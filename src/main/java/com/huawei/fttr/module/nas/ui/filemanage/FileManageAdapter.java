/*
 * Binds NAS folder contents to a RecyclerView. Items are laid out as a grid or a list according to
 * the personal or share display type stored in the FileManageUtil singleton; fixDisplayType forces
 * the list layout with view type 11. Rows are either a single placeholder or the files followed by
 * an optional footer, and bindSpecialItem filters out those two special kinds before any file is
 * bound. setFiles carries selection over by fid, sorts the list, fixes the span count and
 * republishes the selected files. Entering and leaving edit mode posts the LiveValue, broadcasts
 * EDIT_MODE_CHANGE on the EventBus and queues a full rebind through a Handler. setupLayoutManager
 * must run before any call that sets the span count.
 */
package com.huawei.fttr.module.nas.ui.filemanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.NetNeighborSsdActivity;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.AppContextHolder;
import unnamed.BindingViewHolder;
import unnamed.LocalizedDateUtil;
import unnamed.DensityUtil;
import unnamed.EventBus;
import unnamed.FileListViewHolder;
import unnamed.FileViewUtil;
import unnamed.LiveValue;
import androidx.annotation.NonNull;
import unnamed.SelectionManager;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;

public class FileManageAdapter extends RecyclerView.Adapter {
    public static final int VIEW_TYPE_EMPTY = 0; // 空状态视图类型
    public static final int VIEW_TYPE_LIST = 2;
    public static final int VIEW_TYPE_FOOTER = 3; //底部空白视图类型
    /**
     * Folders whose file name equals this value get the document backup icons in grid mode,
     * choosing the empty or filled variant by child count.
     */
    public static final String BACKUP_FOLDER_NAME = "file_backup_folder"; // 文档备份文件夹名称
    public List<FileInfo> fileList = new ArrayList<>(); // 文件列表，初始为空列表
    public final LiveValue<Boolean> editMode = new LiveValue<>(false); // 多选模式的状态
    /**
     * Refreshed by postSelectedFiles after setFiles, after each selection toggle and on entering
     * edit mode.
     */
    public final LiveValue<List<FileInfo>> selectedFiles = new LiveValue<>(); // 选中的文件列表
    public final FragmentActivity activity; // 关联的Activity
    public boolean showPlaceholder;//是否显示空页面
    public boolean showDotMenu = true; //是否显示更多按钮（点击弹出文件操作底框）
    public final boolean isShareFile; // 是否为共享文件列表
    public final boolean isSecretBox; // 是否为保险箱
    /**
     * When true, rows always use list holders, view type 11 and one span, whatever display types
     * are stored.
     */
    public final boolean fixDisplayType; // 固定显示类型
    public boolean showFooter = false;//是否显示底部空白布局
    public GridLayoutMgr gridLayoutManager; // 布局管理器
    public boolean editable = true; // 是否可编辑
    public boolean clickable = true; // 是否可点击
    public String currentPath; // 当前NAS路径
    public FileInfo currentFolder; // 当前文件夹信息
    public boolean operable; // 是否可操作
    public OnFolderClickListener itemClickListener;//点击事件
    public final SelectionManager selectionHelper = new SelectionManager();

    public interface OnFolderClickListener {
        void onFolderClick(FileInfo file);
    }

    /**
     * Grid cell holder. DownloadFileAdapter also uses it, and overwrites its time and size text
     * after calling bindItem.
     */
    public static class FileGridViewHolder extends BindingViewHolder {
        public ImageView thumbnail;
        public CheckBox selectCheckBox;
        public TextView nameText;         // 文件名
        public TextView timeText;
        public TextView sizeText;         // 文件大小
        public ImageView noSourceShadow;  // 文件无源阴影
        public ImageView noSource;        // 文件无源
        public ImageView cloudBackupStatus; // 文件同步按钮
        public Activity hostActivity;

        public FileGridViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.photo);
            selectCheckBox = itemView.findViewById(R.id.file_select);
            nameText = itemView.findViewById(R.id.file_name);
            timeText = itemView.findViewById(R.id.file_time);
            sizeText = itemView.findViewById(R.id.file_size);
            noSourceShadow = itemView.findViewById(R.id.file_no_source_shadow);
            noSource = itemView.findViewById(R.id.file_no_source);
            cloudBackupStatus = itemView.findViewById(R.id.cloud_backup_status);
            hostActivity = activity;
        }

        /**
         * The checkbox reflects the item's flag and shows only in edit mode. For the public item
         * with fid -2, the size text is made INVISIBLE (it keeps its space) and the time line
         * shows the origin path. Folders get an icon chosen by name and child count; files get
         * cloud and no-source indicators and a thumbnail.
         */
        @SuppressLint("SetTextI18n")
        public void bindItem(FileInfo file, boolean isEditMode) {
            // fid 为 -2 的公共文件项特殊处理
            boolean isOnlineRoot = file.isPublicFile() && file.getFid() == -2L;
            selectCheckBox.setChecked(file.isSelected());
            selectCheckBox.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

            timeText.setText(LocalizedDateUtil.formatDisplayDate(file.getModifyTime()));
            sizeText.setVisibility(isOnlineRoot ? View.INVISIBLE : View.VISIBLE);
            nameText.setText(file.getDisplayName());

            if (file.isFolder()) {
                noSourceShadow.setVisibility(View.GONE);
                noSource.setVisibility(View.GONE);
                cloudBackupStatus.setVisibility(View.GONE);
                // Clears the tag so that a holder reused for a file after showing a folder never
                // skips the thumbnail load below.
                thumbnail.setTag(null);
                if (isOnlineRoot) {
                    thumbnail.setImageResource(R.drawable.ic_share_folder);
                    timeText.setText(file.getOriginPath());
                    return;
                }
                if (file.getFileName().equals(BACKUP_FOLDER_NAME)) {
                    if (file.getSubFileCount() == 0) {
                        thumbnail.setImageResource(R.drawable.icon_document_backup_empty_floder);
                    } else {
                        thumbnail.setImageResource(R.drawable.icon_document_backup_floder);
                    }
                } else {
                    thumbnail.setImageResource(file.getSubFileCount() == 0 ?
                            R.drawable.ic_default_empty_folder : R.drawable.ic_default_folder);
                }
            } else {
                // The last argument is true only when isShared is 0.
                FileViewUtil.showCloudStatus(file, cloudBackupStatus, file.isShared == 0);
                FileViewUtil.showNoSourceState(noSourceShadow, noSource, file);
                // The tag holds the nasPath of the last thumbnail requested for this view.
                // Rebinding the same file, for example after notifyItemChanged on a selection
                // toggle, returns here without reloading the image.
                String tag = (String) thumbnail.getTag();
                if (tag != null && tag.equals(file.getNasPath())) {
                    return;
                }
                thumbnail.setTag(file.getNasPath());
                ThumbnailLoadUtil.loadFileThumbnail(hostActivity, thumbnail, file);
            }
        }
    }

    public static class EmptyViewHolder extends BindingViewHolder {
        public Button emptyButton;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyButton = itemView.findViewById(R.id.empty_button);
        }
    }

    /**
     * Selection survives a reload by fid: if fid 7 was selected in the old list and the new list
     * contains fid 7, that new item is marked selected. Items already flagged in the incoming list
     * stay flagged. The span is then set from the raw argument, so null or empty input gives one
     * span. Finally the selection is republished, the list is sorted in place and all rows are
     * rebound.
     */
    public void setFiles(List<FileInfo> files) {
        if (files != null && !files.isEmpty()) {
            // 过滤出当前已选中文件的 fid
            Set<Long> selectedFids = fileList.stream()
                    .filter(FileInfo::isSelected) // 过滤出已选中的
                    .map(FileInfo::getFid)        // 提取 fid
                    .collect(Collectors.toSet()); // 收集到 Set 中

            // 更新新文件列表的选中状态
            for (int i = 0; i < files.size(); i++) {
                if (selectedFids.contains(files.get(i).getFid())) {
                    files.get(i).setSelected(true);
                }
            }
            fileList = files;
        } else {
            fileList = Collections.emptyList();
        }
        updateSpanForList(files);

        // 刷新已选中列表
        postSelectedFiles();
        FileManageUtil.sortFileList(fileList, isShareFile);
        notifyDataSetChanged();
    }

    /**
     * Uses gridLayoutManager, so setupLayoutManager must have run. Null or empty input, or a fixed
     * display type, gives one span. Otherwise the span is 1 when the stored type for this
     * adapter's kind (personal or share) is 11, and 3 for any other value.
     */
    public final void updateSpanForList(List<FileInfo> list) {
        if (list != null && !list.isEmpty()) {
            if (!fixDisplayType) {
                gridLayoutManager.setSpanCount((FileManageUtil.getInstance().getPersonalDisplayType() == 11 && !isShareFile)
                        || (FileManageUtil.getInstance().getShareDisplayType() == 11 && isShareFile) ? 1 : 3);
            } else {
                gridLayoutManager.setSpanCount(1);
            }
        } else {
            gridLayoutManager.setSpanCount(1);
        }
    }

    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // A grid holder is built only when the type is not fixed and the stored type for this kind
        // is 10. onBindViewHolder repeats the same test to choose its cast.
        boolean gridMode = (FileManageUtil.getInstance().getPersonalDisplayType() == 10 && !isShareFile)
                || (FileManageUtil.getInstance().getShareDisplayType() == 10 && isShareFile);
        if (!fixDisplayType && gridMode) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_grid_item, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = AppContextHolder.getScreenWidth() / 3;
            return new FileGridViewHolder(view, activity);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item_view, parent, false);
        return new FileListViewHolder(activity, view, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            // 创建空状态视图
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_file_view, parent, false);
            return new EmptyViewHolder(emptyView);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            // The footer is a blank layout; bindSpecialItem returns before anything is bound to
            // it.
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_file_foot, parent, false);
            return new BindingViewHolder(emptyView);
        }
        return createItemViewHolder(parent);
    }

    // 根据显示类型调整布局管理器
    public void updateSpanForDisplayType(int personalDisplayType) {
        // 更新布局管理器在列表大于0时生效
        if (!fixDisplayType && !fileList.isEmpty()) {
            // The caller supplies the type: 11 gives one span and any other value, such as 10,
            // gives three. An empty list or a fixed type always gives one span.
            gridLayoutManager.setSpanCount((personalDisplayType == 11) ? 1 : 3);
        } else {
            gridLayoutManager.setSpanCount(1);
        }
    }

    // 切换点击状态
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Returns only when edit mode is explicitly false. postValue means observers and isEditing see
     * false only after the main thread handles the post. The EDIT_MODE_CHANGE event with FALSE is
     * sent at once, selections are cleared, and the full rebind is queued on the calling thread's
     * Looper rather than run here.
     */
    public void exitEditMode() {
        if (Boolean.FALSE.equals(editMode.getValue())) {
            return;
        }
        editMode.postValue(false);
        EventBus.getInstance().post(EventId.EDIT_MODE_CHANGE, Boolean.FALSE);
        for (FileInfo file : fileList) {
            file.setSelected(false);
        }
        selectionHelper.clearSelection();
        new Handler().post(() -> notifyDataSetChanged());
    }

    /**
     * In edit mode a tap toggles the item and republishes the selection. Folder taps ignore
     * clickable: the public folder named internet_neighbor opens NetNeighborSsdActivity; otherwise
     * the listener handles the tap if one is set, else FileLevel2Activity opens with the secret
     * box flag. Files react only when clickable is true.
     */
    public void handleItemClick(int position) {
        FileInfo file = fileList.get(position);

        if (Boolean.TRUE.equals(editMode.getValue())) {
            file.setSelected(!file.isSelected());
            notifyItemChanged(position);
            postSelectedFiles();
        } else if (file.isFolder()) {
            // 根据是否是 item 再区分处理逻辑
            if ("internet_neighbor".equals(file.getFileName())
                    && file.isPublicFile()) {
                NetNeighborSsdActivity.start(activity);
            } else if (itemClickListener != null) {
                itemClickListener.onFolderClick(file);
            } else {
                FileLevel2Activity.start(activity, file, isShareFile, isSecretBox);
            }
        } else {
            if (clickable) {
                if (file.isImage() || file.isVideo()) {
                    final List<FileInfo> playFileList = new ArrayList<>();
                    playFileList.add(file);
                    // The operate record for this fid is written with the current time on a
                    // background thread. The viewer starts right away without waiting for the
                    // write.
                    NasThreadUtil.runInBackground(() -> {
                        NasModule.getInstance().getAppDatabase().fileInfoDao().updateOperateRecord(Collections.singletonList(file.getFid()),
                                1L, System.currentTimeMillis(), 3);
                    });
                    MediaFileShowActivity.startFromFile(activity, playFileList);
                    return;
                }
                FileManageUtil.downloadOrOpenFile(activity, file, false);
            }
        }
    }

    public FileManageAdapter(FragmentActivity activity,
                             boolean isShareFile, boolean isSecretBox, boolean fixDisplayType) {
        this.activity = activity;
        this.isShareFile = isShareFile;
        this.isSecretBox = isSecretBox;
        this.fixDisplayType = fixDisplayType;
    }

    /**
     * A null argument keeps the folder that was set before.
     */
    public void setCurrentFolder(FileInfo currentFolder) {
        if (currentFolder != null) {
            this.currentFolder = currentFolder;
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * An empty list gives 0 == 0 and so reports true.
     */
    public boolean isAllSelected() {
        int selectedCount = fileList.stream()
                .mapToInt(file -> file.isSelected() ? 1 : 0) // 将布尔值转换为整数
                .sum(); // 求和
        return selectedCount == fileList.size();
    }

    /**
     * Acts only when the flag changes. Because null is passed, the span becomes 1 whether the
     * placeholder is being shown or hidden; all rows are then rebound.
     */
    public void setShowPlaceholder(boolean isShow) {
        if (showPlaceholder != isShow) {
            showPlaceholder = isShow;
            updateSpanForList(null);
            notifyDataSetChanged();
        }
    }

    /**
     * getItemViewType uses this, so while it is true every position gets the empty view type.
     */
    public final boolean isEmptyState() {
        return showPlaceholder || (fileList == null || fileList.isEmpty());
    }

    public boolean cancelEditModeIfActive() {
        if (Boolean.TRUE.equals(editMode.getValue())) {
            exitEditMode();
            return true;
        }
        return false;
    }

    /**
     * Sorts the current list in place and rebinds it, for callers that changed items without
     * supplying a new list.
     */
    public void refreshFiles() {
        FileManageUtil.sortFileList(fileList, isShareFile);
        notifyDataSetChanged();
    }

    public void postSelectedFiles() {
        // SelectionManager builds the selection from fileList; postValue delivers it to observers
        // asynchronously.
        selectedFiles.postValue(SelectionManager.getSelectedFiles(fileList));
    }

    public boolean isEditing() {
        return Boolean.TRUE.equals(editMode.getValue());
    }

    @Override
    public int getItemCount() {
        // 显示空页面时不显示文件项
        if (showPlaceholder) {
            return 1; // 仅空状态视图占1个位置
        }
        if (fileList == null) {
            return 0;
        }
        // For example, five files with the footer on give six rows, and the footer sits at
        // position 5.
        return showFooter ? fileList.size() + 1 : fileList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever sorting moves it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyState()) {
            return VIEW_TYPE_EMPTY;
        }
        if (showFooter && position == fileList.size()) {
            return VIEW_TYPE_FOOTER;
        }
        // File rows return the display type value itself. onCreateViewHolder treats every value
        // other than 0 and 3 as a file row and rereads the stored type to choose the holder.
        return fixDisplayType ? 11 :
                (isShareFile ? FileManageUtil.getInstance().getShareDisplayType()
                        : FileManageUtil.getInstance().getPersonalDisplayType());
    }

    public void setupLayoutManager(RecyclerView recyclerView) {
        // Must run before setFiles, updateSpanForList, updateSpanForDisplayType and
        // setShowPlaceholder, all of which use gridLayoutManager. This initial span follows the
        // stored type even when fixDisplayType is set; setFiles later forces one span in that
        // case.
        this.gridLayoutManager = new GridLayoutMgr(this.activity, (FileManageUtil.getInstance().getPersonalDisplayType() == 11
                && !isShareFile) || (FileManageUtil.getInstance().getShareDisplayType() == 11 && isShareFile) ? 1 : 3);
        recyclerView.setLayoutManager(this.gridLayoutManager);
    }

    // 设置文件夹点击回调
    public void setItemClickListener(OnFolderClickListener mClickListener) {
        this.itemClickListener = mClickListener;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    /**
     * Returns true for the placeholder or footer, so onBindViewHolder stops before it looks up a
     * file. In a secret box whose path splits on "/" into more than one part, such as "box/docs"
     * (or "/docs", which gives an empty first part), the empty button hides and add_file is shown
     * instead. Otherwise the empty button is visible only in a secret box that is not operable.
     * Both buttons open the upload tip dialog for currentFolder.
     */
    public final boolean bindSpecialItem(RecyclerView.ViewHolder holder, int position) {
        if (showPlaceholder) {
            EmptyViewHolder placeholderHolder = (EmptyViewHolder) holder;
            if (isSecretBox && !TextUtils.isEmpty(currentPath)
                    && currentPath.split("/").length > 1) {
                placeholderHolder.emptyButton.setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.add_file).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.add_file).setOnClickListener(v -> {
                    FileManageUtil.showUploadTipDialog(activity, currentFolder);
                });
                return true;
            }
            placeholderHolder.emptyButton.setVisibility(
                    (!isSecretBox || operable) ? View.GONE : View.VISIBLE);
            placeholderHolder.emptyButton.setOnClickListener(v -> {
                FileManageUtil.showUploadTipDialog(activity, currentFolder);
            });
            return true;
        }
        return showFooter && (position == fileList.size());
    }

    public List<FileInfo> getFiles() {
        return fileList;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        if (bindSpecialItem(holder, position)) {
            return;
        }
        FileInfo file = fileList.get(position);
        // This is the same test as in createItemViewHolder, so the cast below matches the holder
        // that was created, provided the stored type has not changed in between.
        boolean gridMode = (FileManageUtil.getInstance().getPersonalDisplayType() == 10 && !isShareFile)
                || (FileManageUtil.getInstance().getShareDisplayType() == 10 && isShareFile);

        if (!fixDisplayType && gridMode) {
            FileGridViewHolder grid = (FileGridViewHolder) holder;
            grid.bindItem(file, Boolean.TRUE.equals(editMode.getValue()));
            // The size text is filled here; bindItem controls only whether it is visible.
            grid.sizeText.setText(FileManageUtil.getFileSizeText(file));
        } else {
            FileListViewHolder item = (FileListViewHolder) holder;
            item.bind(file, Boolean.TRUE.equals(editMode.getValue()), !isShareFile);
            //更多按钮监听
            if (showDotMenu) {
                // Visible only when editable is true and edit mode is exactly FALSE; a null value
                // hides the button too.
                item.getDotMenuView().setVisibility(!editable ||
                        !Boolean.FALSE.equals(editMode.getValue()) ?
                        View.GONE : View.VISIBLE);
                item.getDotMenuView().setOnClickListener(v ->
                        FileManageUtil.showFileMenuDialog(activity, file,
                                false, currentPath, isShareFile));
            }
        }

        // 列表点击事件监听
        final int position2 = holder.getBindingAdapterPosition();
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

    public void setShowDotMenu(boolean showDotMenu) {
        this.showDotMenu = showDotMenu;
    }

    public LiveData<Boolean> getEditModeLiveData() {
        return editMode;
    }

    public void setOperable(boolean operable) {
        this.operable = operable;
    }

    /**
     * Returns false when edit mode is already on. Otherwise edit mode is switched on with
     * postValue, so isEditing may still read false just after this returns. The item at a
     * non-negative position is selected, the selection is republished, EDIT_MODE_CHANGE is
     * broadcast with TRUE, and the full rebind is queued.
     */
    public boolean enterEditMode(int position) {
        if (Boolean.TRUE.equals(editMode.getValue())) {
            return false;
        }
        editMode.postValue(true);
        if (position >= 0) {
            fileList.get(position).setSelected(true);
        }
        postSelectedFiles();
        EventBus.getInstance().post(EventId.EDIT_MODE_CHANGE, Boolean.TRUE);
        new Handler().post(() -> notifyDataSetChanged());
        return true;
    }

    public LiveValue<List<FileInfo>> getSelectedFilesLiveData() {
        return selectedFiles;
    }

    public void setShowFooter(boolean showFooter) {
        // Only stores the flag; the footer row appears or disappears at the next notify.
        this.showFooter = showFooter;
    }
}
