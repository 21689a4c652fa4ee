/*
 * Feeds a RecyclerView with the NasFile entries of one network-neighbour directory. It picks a
 * grid or a list holder from the shared display type held by FileManageUtil, and can also show an
 * empty placeholder row or a footer row. Taps and long presses wired in onBindViewHolder go to
 * onItemClick and onItemLongClick, which either open the file or toggle selection while edit mode
 * is on. Edit mode lives in editModeLiveData, and postRefresh pushes selection changes to
 * filesLiveData. attachLayoutManager must run before setFiles or updateSpanCount, because both
 * write to layoutManager.
 */
package com.huawei.fttr.module.nas.ui.appservice.netneighbor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.LogUtils;
import unnamed.NasThreadUtil;
import unnamed.FileGridViewHolder;
import androidx.annotation.NonNull;
import unnamed.FileListViewHolder;
import unnamed.NeighborFileHelper;
import unnamed.EventBus;
import unnamed.LiveValue;
import unnamed.AppContextHolder;
import unnamed.BindingViewHolder;
import unnamed.SelectionManager;

/**
 * 邻居网络目录加载的adapter
 * 1、当没有文件的时候,显示空的列表状态
 * 2、当点击的是目录的时候,交给点击监听处理,没有监听时打开NetNeighborSsdActivity页面
 * 3、当点击的是图片或者是视频的时候,打开媒体浏览页面
 * 4、当点击的是其他类型的文件的时候,交给NeighborFileHelper打开
 *
 */
public class NetNeighborFileAdapter extends RecyclerView.Adapter {
    public static final String TAG = "NetNeighborAdapter";

    /**
     * View type for the single placeholder row; getItemViewType returns it for every position
     * while isEmptyState is true.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_LIST = 2;

    public static final int VIEW_TYPE_FOOTER = 3;

    public final FragmentActivity activity;
    /**
     * Current directory contents. setFiles always replaces this with a non-null list, and
     * refreshFiles sorts it in place.
     */
    public List<NasFile> files = new ArrayList<>();

    /**
     * Starts false. onItemLongClick sets it true and exitEditMode sets it false, and the holders
     * read it when binding so they draw in edit mode.
     */
    public final LiveValue<Boolean> editModeLiveData = new LiveValue<>(false);
    public final LiveValue<List<NasFile>> filesLiveData = new LiveValue<>();
    /**
     * Run by postRefresh. It passes the current list through SelectionManager.filterSelected and
     * posts the result to filesLiveData for observers of the selection.
     */
    public final Runnable refreshFilesRunnable = () -> this.filesLiveData.postValue(SelectionManager.filterSelected(this.files));
    /**
     * When true the adapter shows exactly one placeholder row, whatever files holds.
     */
    public boolean placeholderShown;
    public OnFileClickListener clickListener;
    public boolean showFooter = false;
    public boolean supportLongClick = true;
    public boolean showDotMenu = true;//是否显示dot菜单
    public boolean folderClickEnable = true;//是否支持点击文件夹进入下一级

    // 显示类型
    public int displayType = 10;

    public GridLayoutMgr layoutManager;

    public final SelectionManager selectionHelper = new SelectionManager();

    public NetNeighborFileAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * True when the placeholder is forced or there are no files; getItemViewType then reports
     * VIEW_TYPE_EMPTY.
     */
    public final boolean isEmptyState() {
        return placeholderShown || files == null || files.isEmpty();
    }

    /**
     * Lets the host consume a back press. It returns true after leaving edit mode, and false
     * outside edit mode so the caller handles the press itself.
     */
    public boolean handleBackPress() {
        if (editModeLiveData.getValue()) {
            exitEditMode();
            return true;
        }
        return false;
    }

    /**
     * 刷新文件数据
     */
    public void refreshFiles() {
        FileManageUtil.sortFileList(files, true);
        notifyDataSetChanged();
    }

    public void postRefresh() {
        NasThreadUtil.post(refreshFilesRunnable);
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getDisplayType() {
        return this.displayType;
    }

    @Override
    public int getItemCount() {
        if (placeholderShown) {
            // 一项为了展示缺省页
            return 1;
        }
        // Example: five files with showFooter gives six rows, and position 5 is the footer. With
        // an empty list and showFooter the count is 1, but getItemViewType makes that row the
        // empty view because isEmptyState is checked first.
        return files == null ? 0 : (
            showFooter ? files.size() + 1 : files.size());
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row slot rather than a particular file.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyState()) {
            return VIEW_TYPE_EMPTY;
        } else if (showFooter && position == files.size()) {
            return VIEW_TYPE_FOOTER;
        } else {
            // File rows use the display type itself as their view type, so onCreateViewHolder
            // hands them to createFileViewHolder.
            return FileManageUtil.getInstance().getShareDisplayType();
        }
    }

    public final RecyclerView.ViewHolder createFileViewHolder(ViewGroup parent) {
        // Type 10 takes the grid holder. This matches updateLayoutManager, where any type other
        // than 11 gets three spans.
        if (FileManageUtil.getInstance().getShareDisplayType() == 10) {
            // 表格视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_grid_item, parent, false);
            // 设置每个item的宽度，保证3个一排显示
            view.getLayoutParams().width = AppContextHolder.getScreenWidth() / 3;
            return new FileGridViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item_view, parent, false);
            return new FileListViewHolder(view);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_data_view, null);
            TextView tip = view.findViewById(R.id.empty_tip);
            tip.setText(R.string.empty_img_tip);
            TextView upload = view.findViewById(R.id.upload_btn);
            //不支持直接上传文件
            upload.setText(String.format(Locale.ENGLISH, activity.getString(R.string.upload_file)));
            // The upload button gets a label but stays hidden, so the empty view shows only the
            // tip.
            upload.setVisibility(View.GONE);
            return new BindingViewHolder(view);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_file_foot, parent, false);
            return new BindingViewHolder(view);
        } else {
            return createFileViewHolder(parent);
        }
    }

    public List<NasFile> getFiles() {
        return files;
    }

    public void setFiles(List<NasFile> files) {
        if (files != null && !files.isEmpty()) {
            // 更新前，先保持选择状态,更新后，再刷新一下
            Set<String> pathSet = this.files.stream().filter(file -> file.isSelected).map(NasFile::getSmbPath).collect(Collectors.toSet());
            for (int i = 0; i < files.size(); i++) {
                if (pathSet.contains(files.get(i).getSmbPath())) {
                    files.get(i).isSelected = true;
                }
            }
            this.files = files;
        } else {
            // Null or empty input becomes a fresh empty list, so later code can use files without
            // null checks.
            this.files = new ArrayList<>();
        }
        // The span count follows the argument: one span when it is null or empty, otherwise a
        // count derived from the shared display type.
        updateLayoutManager(files);
        FileManageUtil.sortFileList(this.files, true);
        notifyDataSetChanged();
    }

    public final void updateLayoutManager(List<NasFile> files) {
        if (files == null || files.isEmpty()) {
            layoutManager.setSpanCount(1);
            return;
        }

        int displayType = FileManageUtil.getInstance().getShareDisplayType();
        int spanCount;
        // Example: type 11 gives one column and any other type gives three, which fits grid items
        // sized to a third of the screen width in createFileViewHolder. The chosen type is also
        // stored in displayType.
        if (displayType == 11) {
            spanCount = 1;
        } else {
            spanCount = 3;
        }
        layoutManager.setSpanCount(spanCount);
        this.displayType = displayType;
    }

    public void updateSpanCount(int displayType) {
        // Uses the same mapping as updateLayoutManager but leaves displayType unchanged; callers
        // set it separately.
        int spanCount = displayType == 11 ? 1 : 3;
        layoutManager.setSpanCount(spanCount);
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setSupportLongClick(boolean support) {
        this.supportLongClick = support;
    }

    // 表格视图使用更多网格布局
    public void attachLayoutManager(RecyclerView recyclerView) {
        // Starts with one span; updateLayoutManager or updateSpanCount widen it once files arrive.
        layoutManager = new GridLayoutMgr(activity, 1);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setShowDotMenu(boolean showDotMenu) {
        this.showDotMenu = showDotMenu;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Placeholder and footer rows have nothing to bind.
        if (placeholderShown || (showFooter && position == files.size())) {
            return;
        }
        if (FileManageUtil.getInstance().getShareDisplayType() == 10) {
            FileGridViewHolder vh = (FileGridViewHolder) holder;
            vh.bind(files.get(position), editModeLiveData.getValue(), activity);
        } else {
            FileListViewHolder fileListHolder = (FileListViewHolder) holder;
            fileListHolder.bind(files.get(position), editModeLiveData.getValue(), showDotMenu, activity);

            //根据参数是否显示dot菜单
            if (showDotMenu) {
                fileListHolder.getDotMenuView().setOnClickListener(v -> {
                    String path = files.get(position).getSmbPath();
                    // Derives the parent directory from the file's smbPath. "share/docs/a.txt"
                    // gives "share/docs", while "a.txt" or "/a.txt" has no slash past index 0 and
                    // gives an empty string.
                    int index = path.lastIndexOf("/");
                    if (index > 0) {
                        path = path.substring(0, index);
                    } else {
                        path = "";
                    }
                    //需要补充传入当前目录的smbPath
                    NeighborFileHelper.showFileMenu(activity,
                            files.get(position), path, NetNeighborFileAdapter.this);
                });
            }
        }

        // Read once at bind time, so both listeners below use this value rather than a position
        // looked up when the tap happens.
        int bindingPos = holder.getBindingAdapterPosition();

        //位置等于-1,说明该项已被移除
        holder.itemView.setOnClickListener(view -> {
            if (bindingPos == -1) {
                return;
            }
            onItemClick(bindingPos);
        });

        // When long press is not supported, no long-press listener is set here.
        if (supportLongClick) {
            holder.itemView.setOnLongClickListener(view -> {
                if (bindingPos == -1) {
                    return false;
                }
                return onItemLongClick(bindingPos);
            });
        }
    }

    public void setOnItemClickListener(OnFileClickListener listener) {
        this.clickListener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 长按进入编辑模式,并选中当前项
     */
    public boolean onItemLongClick(int position) {
        if (editModeLiveData.getValue()) {
            return false; // 如果已处于编辑模式，则不处理长按事件
        }

        // The edit flag is set before the row is selected, and EDIT_MODE_CHANGE informs other
        // listeners. The final notifyDataSetChanged is posted to this thread's Looper, so every
        // holder rebinds in edit mode on a later loop.
        editModeLiveData.postValue(true);

        // 选中当前项
        if (position >= 0) {
            files.get(position).setSelected(true);
            selectionHelper.updateSelection(files, position, true, 0);
        }

        postRefresh();
        // 发出编辑模式改变事件
        EventBus.getInstance().post(EventId.EDIT_MODE_CHANGE, true);
        // 立即刷新数据
        new Handler().post(NetNeighborFileAdapter.this::notifyDataSetChanged);
        return true;
    }

    public final void onItemClick(int pos) {
        if (files == null || files.size() == 0) {
            LogUtils.logInfo(TAG, "mNasList size 0:" + pos);
            return;
        }
        if (pos >= files.size()) {
            LogUtils.logInfo(TAG, "position out of mNasList:" + pos);
            return;
        }

        NasFile file = files.get(pos);
        // 如果已经打开编辑状态，则执行点击的就是选择当前项
        if (editModeLiveData.getValue()) {
            // In edit mode a tap only flips the selection, redraws that row, records it in
            // selectionHelper and republishes the selected list; nothing is opened.
            file.setSelected(!file.isSelected());
            notifyItemChanged(pos);
            selectionHelper.updateSelection(files, pos, file.isSelected(), 0);
            postRefresh();
            return;
        }

        if (file.isFolder()) {
            // With folder clicks disabled, folder taps outside edit mode are ignored. A registered
            // listener takes precedence over starting NetNeighborSsdActivity.
            if (!folderClickEnable) {
                return;
            }

            if (clickListener != null) {
                clickListener.onFileClick(file);
            } else {
                //点击文件夹后会进入下一级
                NetNeighborSsdActivity.start(activity);
            }
        } else {
            if (file.isVideoOrImage()) {
                // Example: for files [folder, image A, doc, image B], tapping image B at position
                // 3 gives mediaFiles [A, B] and idx 1.
                List<NasFile> mediaFiles = files.stream().filter(NasFile::isVideoOrImage).collect(Collectors.toList());
                int idx = mediaFiles.indexOf(file);
                MediaFileShowActivity.start(activity, idx, true, mediaFiles, 0L, true);
            } else {
                NeighborFileHelper.openSingleFile(activity, file);
            }
        }
    }

    /**
     * 从编辑模式退出
     */
    public void exitEditMode() {
        // 如果不是编辑状态则不需要退出
        if (!editModeLiveData.getValue()) {
            return;
        }
        if (editModeLiveData.getValue()) {
            editModeLiveData.postValue(false);
            EventBus.getInstance().post(EventId.EDIT_MODE_CHANGE, false);
        }
        // Clears every file's flag and the helper's selection, then redraws all rows after the
        // current message through a Handler on this thread.
        for (NasFile file : files) {
            file.setSelected(false);
        }
        selectionHelper.clearSelection();
        new Handler().post(this::notifyDataSetChanged);
    }

    public LiveData<Boolean> getEditModeLiveData() {
        return editModeLiveData;
    }

    public void setPlaceholderShown(boolean show) {
        // Notifies only on an actual change, so repeating the same value causes no rebind.
        if (placeholderShown != show) {
            placeholderShown = show;
            notifyDataSetChanged();
        }
    }

    public LiveValue<List<NasFile>> getFilesLiveData() {
        return filesLiveData;
    }

    /**
     * @return 判断是否已经全选
     */
    public boolean isAllSelected() {
        // Counts the selected files and compares that with the size. An empty list counts as all
        // selected, since 0 equals 0.
        return files.stream().mapToInt(f -> f.isSelected() ? 1 : 0).sum() == files.size();
    }

    public boolean isEditMode() {
        return editModeLiveData.getValue();
    }

    //设置是否支持文件夹点击进入下一级
    public void setFolderClickEnable(boolean clickEnable) {
        folderClickEnable = clickEnable;
    }

    /**
     * 文件点击事件
     */
    public interface OnFileClickListener {
        /**
         * Called by onItemClick for a folder tap outside edit mode, and only when folder clicks
         * are enabled.
         */
        void onFileClick(NasFile file);
    }
}
