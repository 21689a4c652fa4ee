/*
 * Shows the files of a network neighbor share for one storage device. The user can browse folders,
 * pull to refresh, and select files to upload, move, delete or share. The folder stack lives in
 * fileList: entry 0 is a root built from the device's IP, and the last entry is the folder on
 * screen, which every load, breadcrumb update and title reads. Loads are requested through
 * NetNeighborModel.loadFiles, and results are read back from the model's shared file cache when
 * the UPDATE_NEIGHBOR_INDEX listener calls reloadContent. Listeners for rename, create-folder and
 * move patch both that cache and the visible list in place. onDestroy unregisters each bus
 * listener and clears the cache.
 */
package com.huawei.fttr.module.nas.ui.appservice.netneighbor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollController;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.NetNeighborModel;
import com.huawei.fttr.module.nas.model.entity.SmbMoveInfoEntity;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.filemanage.FileRouteAdapter;
import com.huawei.fttr.module.nas.ui.taskcenter.TransferCenterActivity;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import unnamed.ActivityNetNeighborIndexBinding;
import unnamed.DeviceInfoModel;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.FileViewUtil;
import unnamed.MediaDataUtil;
import unnamed.AccountManager;
import unnamed.NasCommonDialog;
import unnamed.LogUtils;
import unnamed.NeighborFileHelper;
import unnamed.SelectionManager;
import unnamed.ShareModel;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferClient;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

public class NetNeighborIndexActivity extends BaseActivity implements FileRouteAdapter.OnRouteClickListener {
    public static final String TAG = "NetNeighborIndexActivity";
    /**
     * Intent key for the device serial number; start writes it and onCreate reads it back.
     */
    public static final String EXTRA_SSD_SN = "SSD_SN";
    /**
     * Replaced by a new dialog on each showLoading call, so dismissLoading only ever closes the
     * one most recently shown.
     */
    public Dialog loadingDialog;
    public ActivityNetNeighborIndexBinding binding;
    public FileRouteAdapter pathAdapter;
    public NetNeighborFileAdapter neighborAdapter;
    /**
     * Folder stack behind the breadcrumb and every load: pushing opens a folder, popping goes
     * back, and the last entry is always the folder being shown.
     */
    public List<NasFile> fileList;
    public String serialNumber;
    public String deviceName;
    /**
     * Only carries MSG_REFRESH_TIMER, whose handling ends the pull-to-refresh animation.
     */
    public Handler handler;
    public static final int MSG_REFRESH_TIMER = 4;
    /**
     * True only when the neighbor info exists and its enabled flag is 1; when false, onCreate
     * skips loading and registers no observers or bus listeners.
     */
    public boolean neighborEnabled;
    /**
     * Built at most once per screen, the first time a folder lists more than 50 items; null means
     * it has not been built yet.
     */
    public ScrollController scrollController;

    /**
     * Runs the polling runnable on the UI thread; it is separate from handler so stopTimer can
     * cancel polling without touching refresh messages.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Polls the current folder every 5 seconds once a CLICK_OPERATION_BTN event starts it;
     * onPause, onDestroy and onBackPressed cancel it.
     */
    public final Runnable timeCounterRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling happens before the checks, so polling keeps running even while the
            // folder stack is empty.
            mainHandler.postDelayed(this, 5000);

            if (fileList == null || fileList.size() == 0) {
                LogUtils.warn(TAG, "fileList is null: " + (fileList == null));
                return;
            }

            // Reloads whatever folder is on top of the stack at the moment of each tick, so
            // polling follows the user's navigation.
            String smbPath = fileList.get(fileList.size() - 1).getSmbPath();
            //更新邻居硬盘.
            NetNeighborModel.getInstance().loadFiles(serialNumber, smbPath, false);

            Message message = new Message();
            message.what = MSG_REFRESH_TIMER;
            // The refresh indicator is ended 4 ms later, whether or not the reload has finished.
            handler.sendMessageDelayed(message, 4);

            LogUtils.info(TAG, "mTimeCounterRunnable is running");
        }
    };

    /**
     * Each listener is kept in a field so that the same instance can be passed to unregister in
     * onDestroy.
     */
    public PropertyChangeListener updateIndexListener;
    public PropertyChangeListener addUploadTaskListener;
    public PropertyChangeListener addDownloadTaskListener;
    public PropertyChangeListener sambaConnFailedListener;
    public PropertyChangeListener clickOperationListener;
    public PropertyChangeListener renameListener;
    public PropertyChangeListener createFolderListener;
    public PropertyChangeListener moveFileListener;
    public PropertyChangeListener moveBackListener;

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        LayoutInflater inflater = LayoutInflater.from(this);
        binding = ActivityNetNeighborIndexBinding.inflate(inflater, null, false);
        // 获取最顶层布局
        View topLayoutView = binding.getRoot();

        setContentView(topLayoutView);
        serialNumber = getIntent().getStringExtra(EXTRA_SSD_SN);
        // The device IP becomes both the root entry's name and the initial title.
        deviceName = DeviceInfoModel.getInstance().getSsdIp(serialNumber);
        binding.titleExtraView.setVisibility(View.GONE);

        fileList = new ArrayList<>();
        NasFile rootIpFile = FileViewUtil.createRootFile(deviceName, serialNumber);
        fileList.add(rootIpFile);
        NetNeighborModel.NetNeighborInfo neighborInfo = NetNeighborModel.getInstance().getNeighborInfo();
        // Missing neighbor info counts as disabled.
        neighborEnabled = neighborInfo != null && (neighborInfo.getEnabled() == 1);

        initViews();
        // Created on the thread running onCreate, which is the main thread, so handleTimerMessage
        // touches views safely.
        handler = new Handler(msg -> handleTimerMessage(msg));

        // With the feature off, only a placeholder and a toast naming the settings entry are
        // shown.
        if (!neighborEnabled) {
            NasThreadUtil.runOnMain(() -> {
                neighborAdapter.setPlaceholderShown(true);
                neighborAdapter.setFiles(Collections.emptyList());
            });
            NasToastUtil.showToast(String.format(Locale.getDefault(),
                getString(R.string.disable_neighbor_tip), ViewHelper.getSettingTitle()));
        } else {
            // Observers and bus listeners are registered before the first load is requested, so
            // the UPDATE_NEIGHBOR_INDEX listener is already in place when results arrive.
            showLoading();
            observeViewModel();
            // Passing true skips a second showLoading, because the dialog was just shown above.
            refreshFileList(true);
        }

        binding.addButton.setVisibility(!neighborEnabled ? View.GONE : View.VISIBLE);
        bindClickListeners();
    }

    /**
     * 处理定时器消息，结束刷新控件的刷新状态
     *
     * @param msg 消息
     * @return true：停止传递，false:继续传递
     */
    private boolean handleTimerMessage(Message msg) {
        if (msg.what == MSG_REFRESH_TIMER) {
            binding.refreshLayout.finishRefresh();
        }
        // Returning false lets the message fall through to the Handler's own handleMessage, which
        // is empty for a plain Handler.
        return false;
    }

    private void initViews() {
        // Cleared so that a long listing can build a fresh scroll controller.
        scrollController = null;
        binding.titleText.setText(deviceName);
        binding.refreshLayout.setHeaderView(new NasHeaderView(this));
        binding.tipLayout.setVisibility(View.GONE);

        neighborAdapter = new NetNeighborFileAdapter(this);
        neighborAdapter.attachLayoutManager(binding.fileRecyclerView);
        // Stable ids let the RecyclerView keep item views across the frequent setFiles calls.
        neighborAdapter.setHasStableIds(true);
        binding.fileRecyclerView.setAdapter(neighborAdapter);

        // When enabled, a pull reloads the folder on top of the stack; reloadContent also ends the
        // refresh once data arrives.
        if (neighborEnabled) {
            binding.refreshLayout.setOnRefreshListener(TAG, () -> {
                String smbPath = fileList.get(fileList.size() - 1).getSmbPath();
                //更新邻居硬盘.
                NetNeighborModel.getInstance().loadFiles(serialNumber, smbPath, false);

                Message message = new Message();
                message.what = MSG_REFRESH_TIMER;
                handler.sendMessageDelayed(message, 4);
            });
        } else {
            // When disabled, a pull does nothing but end the animation.
            binding.refreshLayout.setOnRefreshListener(TAG, () -> {
                Message message = new Message();
                message.what = MSG_REFRESH_TIMER;
                handler.sendMessageDelayed(message, 4);
            });
        }

        // The breadcrumb adapter receives the same stack list; every push or pop below calls
        // setFiles again so it redraws.
        pathAdapter = new FileRouteAdapter(fileList, this, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal layout, so the path reads left to right from the root.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.pathRecyclerView.setLayoutManager(layoutManager);
        pathAdapter.setNeighbor(true);
        binding.pathRecyclerView.setAdapter(pathAdapter);
        pathAdapter.setFiles(fileList);

        TabLayoutHelper.enableMarquee(binding.titleText);
    }

    private void bindClickListeners() {
        binding.backButton.setOnClickListener(view -> navigateBack());
        binding.transferButton.setOnClickListener(view -> TransferCenterActivity.startDefault(this));

        // Upload operation
        binding.uploadButton.setOnClickListener(view -> {
            // Upload quietly does nothing unless FileViewUtil.isAllAvailable accepts the whole
            // selection.
            List<NasFile> files = SelectionManager.getSelected(neighborAdapter.getFiles());
            if (!FileViewUtil.isAllAvailable(files)) {
                return;
            }
            // If permission is already held, the upload starts now; otherwise the result comes
            // back through permissionLauncher and onPermissionResult.
            if (PermissionUtils.checkAndLaunch(20,
                permissionLauncher)) {
                uploadSelectedFiles();
            }
        });

        // Move operation
        binding.moveButton.setOnClickListener(view -> openMoveCopyPage());

        // Delete operation
        binding.deleteButton.setOnClickListener(view -> showDeleteConfirm());

        // Share operation
        binding.shareButton.setOnClickListener(view -> shareSelectedFiles());

        binding.addButton.setOnClickListener(view -> {
            // New items are added to the folder currently shown, that is, the last stack entry.
            NasFile currentFile = fileList.get(fileList.size() - 1);
            NeighborFileHelper.showUploadMenu(this, currentFile.getSmbPath(), this.serialNumber);
        });

        binding.displayButton.setOnClickListener(view -> {
            FileManageUtil.getInstance().showDisplayTypeDialog(this, null, null, neighborAdapter, true,
                true, true);
        });
        binding.selectAllButton.setOnClickListener(view -> toggleSelectAll());

        neighborAdapter.setOnItemClickListener(file -> {
            // Loading is shown first, which also blocks folder clicks, so a second tap cannot push
            // another folder during the load.
            showLoading();
            fileList.add(file);
            pathAdapter.setFiles(fileList);
            // True here because loading was already shown on the line above.
            refreshFileList(true);
            binding.titleText.setText(fileList.get(fileList.size() - 1).getFileName());
        });
    }

    private void navigateBack() {
        // Edit mode is left first; only outside edit mode does back pop a folder.
        if (neighborAdapter.isEditMode()) {
            neighborAdapter.handleBackPress();
        } else {
            if (fileList.size() > 0) {
                // Pops the current folder. For example, with [root, A] the screen goes back to
                // root; with only [root] the list becomes empty and the activity finishes.
                fileList.remove(fileList.size() - 1);
            }
            if (fileList.isEmpty()) {
                finish();
                return;
            }

            pathAdapter.setFiles(fileList);
            // False makes refreshFileList show the loading dialog itself.
            refreshFileList(false);
            binding.titleText.setText(fileList.get(fileList.size() - 1).getFileName());
        }
    }

    public final void toggleSelectAll() {
        // Flips the selection of every item based on the state before the click: if all were
        // selected, all become unselected and the outline icon is shown, otherwise all become
        // selected with the filled icon.
        boolean isAllSelected = neighborAdapter.isAllSelected();
        neighborAdapter.getFiles().forEach(file -> file.setSelected(!isAllSelected));

        binding.selectAllButton.setImageResource(isAllSelected
            ? R.drawable.ic_public_selectall
            : R.drawable.ic_select_all_filled);

        neighborAdapter.notifyDataSetChanged();
        // Both the full notify and postRefresh run, so rows and the selection LiveData both see
        // the change.
        neighborAdapter.postRefresh();
    }

    private void openMoveCopyPage() {
        List<NasFile> selectedFiles = SelectionManager.getSelected(neighborAdapter.getFiles());
        // Nothing is opened for an empty selection; a toast is shown instead.
        if (selectedFiles.isEmpty()) {
            NasToastUtil.showToast(R.string.select_share_tip);
            return;
        }
        //打开移动页面
        MoveCopyNeighborFileActivity.start(this, selectedFiles, 5);
        // Edit mode ends right after the move page is launched, not after it returns.
        neighborAdapter.exitEditMode();
    }

    private void uploadSelectedFiles() {
        // Reads the selection again because this may run later, from the permission result.
        List<NasFile> files = SelectionManager.getSelected(neighborAdapter.getFiles());
        TransferClient.getInstance().uploadToDirectory(files, 0L, false, true);

        neighborAdapter.exitEditMode();
    }

    private void showDeleteConfirm() {
        final Resources resource = getResources();
        StorageDialogUtil.showConfirmDialog(this, resource.getString(R.string.delete_file_confirm_title),
            resource.getString(R.string.delete_confirm_message),
            R.string.nas_delete, getColor(R.color.nas_dialog_pos_button),
            R.string.nas_cancel, getColor(R.color.nas_text_little_black_color),
            new NasCommonDialog.OnClickResultCallback() {
                @Override
                public void onConfirm() {
                    // The selection is read at confirm time, not when the dialog opened.
                    List<NasFile> selectedFiles = SelectionManager.getSelected(getNeighborAdapter(
                        NetNeighborIndexActivity.this).getFiles());
                    if (selectedFiles.isEmpty()) {
                        NasToastUtil.showToast(R.string.nas_delete_tip);
                        return;
                    }
                    //4、删除中弹窗
                    MoveFileDialog moveFileDialog = new MoveFileDialog(true, 1, true);
                    // The progress dialog opens before the check starts, and each summary emission
                    // updates it.
                    moveFileDialog.showMoveDialog(NetNeighborIndexActivity.this, R.string.file_deleting);
                    //2、删除邻居硬盘文件
                    TransferModel.getInstance().checkFilesAvailable(selectedFiles)
                        .observe(NetNeighborIndexActivity.this, summary -> {
                        moveFileDialog.updateProgress(summary, NetNeighborIndexActivity.this, false, 1);
                        // 3、删除完成后刷新页面
                        if (summary.isFinished() && getNeighborAdapter(NetNeighborIndexActivity.this) != null) {
                            NasThreadUtil.runOnMain(() -> {
                                if (summary.getFinishFileList() == null || summary.getFinishFileList().isEmpty()) {
                                    LogUtils.warn(TAG,
                                        "finish file list is null: " + (summary.getFinishFileList() == null));
                                    return;
                                }
                                // The parent folder is taken from the first finished file; for
                                // "/share/docs/a.txt" it is "/share/docs". Every selected file
                                // comes from the same on-screen folder.
                                String smbPath = summary.getFinishFileList().get(0).getSmbPath();
                                String dirPath = smbPath.substring(0, smbPath.lastIndexOf("/"));
                                //更新索引.
                                List<NasFile> items =
                                    new ArrayList<>(
                                        getNeighborAdapter(NetNeighborIndexActivity.this).getFiles());
                                // Removal relies on NasFile equality, so the finished entries must
                                // match the adapter's entries.
                                items.removeAll(summary.getFinishFileList());
                                // The cache entry for the parent folder receives the finished
                                // files with operation code 4, which is the same call used by
                                // rename (2), create-folder (1) and move (3).
                                NetNeighborModel.getInstance().updateFiles(
                                    getSerialNumber(NetNeighborIndexActivity.this), dirPath,
                                    "", summary.getFinishFileList(),
                                    4);
                                // The adapter gets a new list without the finished files, rather
                                // than a mutated version of its own list.
                                getNeighborAdapter(NetNeighborIndexActivity.this).setFiles(items);
                            });
                        }
                    });
                    // 1、关闭编辑模式
                    getNeighborAdapter(NetNeighborIndexActivity.this).exitEditMode();
                }
            });
    }

    private void shareSelectedFiles() {
        List<NasFile> selectedFiles = SelectionManager.getSelected(neighborAdapter.getFiles());
        if (selectedFiles.isEmpty()) {
            NasToastUtil.showToast(R.string.select_share_tip);
            return;
        }

        NeighborFileHelper.shareFiles(this, selectedFiles, new FileManageUtil.MenuActionCallback() {
            @Override
            public void onDone() {
                // Edit mode ends only when the share helper reports completion, so a cancelled
                // share keeps the selection.
                getNeighborAdapter(NetNeighborIndexActivity.this).exitEditMode();
            }
        });
    }

    private void observeViewModel() {
        // Transfer task count
        NasModule.getInstance().getAppDatabase().getTransDao()
            .getNoErrorTaskCount(AccountManager.getInstance().getUserId()).observe(this, count -> {
            // The transfer badge is hidden when the user has no non-error tasks and otherwise
            // shows the formatted count.
            binding.taskCountText.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            binding.taskCountText.setText(MediaDataUtil.formatTaskCount(count));
        });

        observeNasData();

        // Edit mode management
        neighborAdapter.getEditModeLiveData().observe(this, isEditMode -> {
            // In edit mode the title shows the selection count, so leaving edit mode restores the
            // current folder's name.
            if (!isEditMode) {
                String smbPath = fileList.get(fileList.size() - 1).getFileName();
                binding.titleText.setText(smbPath);
            }
            binding.editBar.setVisibility(isEditMode
                ? View.VISIBLE
                : View.GONE);
            // The add button is only managed here when the feature is on; otherwise onCreate keeps
            // it hidden.
            if (neighborEnabled) {
                binding.addButton.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
            }
            binding.transferButton.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
            binding.displayButton.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
            binding.selectAllButton.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        });

        // Selection changes
        neighborAdapter.getFilesLiveData().observe(this, selectedFiles -> {
            selectedFiles.stream().mapToInt(file -> file.isFolder() ? 1 : 0).sum();
            // Upload needs a non-empty selection whose first entry is not a folder, and no entry
            // with fileType 2.
            boolean onlyFiles = !selectedFiles.isEmpty() && !selectedFiles.get(0).isFolder();
            boolean hasMixedTypes = selectedFiles.stream().anyMatch(file -> file.fileType == 2);

            boolean canUpload = onlyFiles && !hasMixedTypes;
            boolean emptySelection = selectedFiles.isEmpty();

            // 0.29 alpha dims a button. Delete is the only button whose enabled state is set here;
            // the move and upload handlers do their own checks.
            binding.uploadButton.setAlpha(canUpload ? 1f : 0.29f);
            binding.moveButton.setAlpha(emptySelection ? 0.29f : 1f);
            binding.deleteButton.setAlpha(emptySelection ? 0.29f : 1f);
            binding.deleteButton.setEnabled(!emptySelection);

            // The title and select-all icon only reflect the selection while in edit mode.
            if (!neighborAdapter.isEditMode()) {
                return;
            }

            // Update title text
            binding.titleText.setText(String.format(Locale.ENGLISH,
                getString(R.string.selected_item_count), selectedFiles.size()));

            // Update select-all button
            binding.selectAllButton.setImageResource(selectedFiles.size() == neighborAdapter.getItemCount()
                ? R.drawable.ic_select_all_filled
                : R.drawable.ic_public_selectall);
        });
        // Bus listeners are registered last, and only on the enabled path, because
        // observeViewModel is called only there.
        registerEventListeners();
    }


    public final void observeNasData() {
        FileManageUtil.getInstance().getShareDisplayLive().observe(this, displayType -> {
            // The display type is applied only when it differs from the adapter's, which avoids a
            // needless span recount.
            if (neighborAdapter != null && neighborAdapter.getDisplayType() != displayType) {
                neighborAdapter.setDisplayType(displayType);
                neighborAdapter.updateSpanCount(displayType);
            }
        });
        // Sort field and sort direction changes both just make the adapter re-sort its current
        // files.
        FileManageUtil.getInstance().getShareSortLive().observe(this, displayType -> {
            if (neighborAdapter != null) {
                neighborAdapter.refreshFiles();
            }
        });
        FileManageUtil.getInstance().getShareSortDescLive().observe(this, desc -> {
            if (neighborAdapter != null) {
                neighborAdapter.refreshFiles();
            }
        });
    }

    private void showLoading() {
        // Folder clicks are turned off at once, on the calling thread, while the dialog itself is
        // created on the main thread.
        neighborAdapter.setFolderClickEnable(false);

        NasThreadUtil.runOnMain(() -> {
            loadingDialog = StorageDialogUtil.showLoadingDialog(this,
                getString(R.string.nas_loading),
                false);
            loadingDialog.show();
        });
    }

    private void dismissLoading() {
        // Folder clicks are turned back on at the same point the dialog is closed.
        neighborAdapter.setFolderClickEnable(true);
        NasThreadUtil.runOnMain(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    public final void refreshFileList(boolean firstLoading) {
        // firstLoading true means the caller has already shown the loading dialog.
        if (!firstLoading) {
            showLoading();
        }
        String path = fileList.get(fileList.size() - 1).getSmbPath();
        // Only requests the load; the files are shown later by loadNeighborFiles reading the
        // cache.
        NetNeighborModel.getInstance().loadFiles(serialNumber, path, false);
    }

    public final void reloadContent() {
        NasThreadUtil.runOnMain(() -> {
            // Ends any pull-to-refresh, then either drops the dialog when the stack is empty or
            // shows the cached folder.
            binding.refreshLayout.finishRefresh();
            if (fileList.size() < 1) {
                dismissLoading();
                return;
            }
            loadNeighborFiles();
        });
    }

    public final void loadNeighborFiles() {
        Map<String, List<NasFile>> neighborMap = NetNeighborModel.getInstance().getFileCache();
        // With no cache at all, the screen is left as it is and the loading dialog stays up.
        if (neighborMap == null || neighborMap.isEmpty()) {
            LogUtils.info(TAG, "neighborMap is null");
            return;
        }
        // The cache key is the serial number followed directly by the SMB path; for example, "SN1"
        // and "/share/docs" give "SN1/share/docs".
        String key = serialNumber + fileList.get(fileList.size() - 1).getSmbPath();

        // A missing entry means this folder has not loaded yet, so the loading dialog stays until
        // a later update.
        if (neighborMap.get(key) != null) {
            dismissLoading();
            List<NasFile> list = neighborMap.get(key);
            if (list != null && !list.isEmpty()) {
                neighborAdapter.setPlaceholderShown(false);
                // distinct drops duplicate entries by NasFile equality before display.
                neighborAdapter.setFiles(list.stream().distinct().collect(Collectors.toList()));
                // 列表较长时启用快速滚动, 否则隐藏滚动条
                if (neighborAdapter.getItemCount() > 50 && scrollController == null) {
                    scrollController = new ScrollControllerBuilder(binding.fileRecyclerView)
                        .useDefaultStyle()
                        .build();
                    return;
                }
                binding.fileRecyclerView.setVerticalScrollBarEnabled(false);
                return;
            }
            // An entry that exists but is empty shows the placeholder.
            neighborAdapter.setPlaceholderShown(true);
            neighborAdapter.setFiles(Collections.emptyList());
        }
    }

    public final void registerEventListeners() {
        // Initialize all listeners
        updateIndexListener = event -> reloadContent();

        EventBus.getInstance().register(EventId.UPDATE_NEIGHBOR_INDEX, updateIndexListener);

        sambaConnFailedListener = event -> {
            // A true value shows the failure toast and hides the add button; false shows the add
            // button again.
            boolean isLoading = (boolean) event.getNewValue();
            NasThreadUtil.runOnMain(() -> {
                if (isLoading) {
                    NasToastUtil.showToast(R.string.connect_neighbor_failed);
                }
                binding.addButton.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            });
        };
        EventBus.getInstance().register(EventId.SAMBA_CONN_FAILED, sambaConnFailedListener);

        addUploadTaskListener = event -> {
            NasThreadUtil.runOnMain(() -> {
                // Shows the progress dialog from here when another page adds an upload task.
                MoveFileDialog moveFileDialog = new MoveFileDialog(false, 11);
                moveFileDialog.showFromOtherPage(this);
            });
        };
        EventBus.getInstance().register(EventId.ADD_UPLOAD_TASK, addUploadTaskListener);

        addDownloadTaskListener = event -> {
            NasThreadUtil.runOnMain(() -> {
                // Leaves edit mode before showing the download progress dialog.
                neighborAdapter.exitEditMode();
                MoveFileDialog moveFileDialog = new MoveFileDialog(false, 4);
                moveFileDialog.showFromOtherPage(this);
            });
        };
        EventBus.getInstance().register(EventId.ADD_DOWNLOAD_TASK, addDownloadTaskListener);
        registerOperationListeners();
    }

    public final void registerOperationListeners() {
        clickOperationListener = event -> {
            NasThreadUtil.runOnMain(() -> {
                MoveFileDialog moveFileDialog = new MoveFileDialog(false, 6);
                moveFileDialog.showFromOtherPage(this);
            });
            // Removing the callback first ensures that only one polling chain runs, even after
            // repeated clicks.
            mainHandler.removeCallbacks(timeCounterRunnable);
            mainHandler.post(timeCounterRunnable);
        };
        EventBus.getInstance().register(EventId.CLICK_OPERATION_BTN, clickOperationListener);

        renameListener = event -> {
            // After a rename, the adapter's current list is written back to the cache for the
            // folder on screen, and the rows are then redrawn on the main thread.
            String path = fileList.get(fileList.size() - 1).getSmbPath();
            NetNeighborModel.getInstance().updateFiles(serialNumber, path, "", neighborAdapter.getFiles(),
                2);
            NasThreadUtil.runOnMain(() -> neighborAdapter.notifyDataSetChanged());
        };
        EventBus.getInstance().register(EventId.SMB_RENAME, renameListener);

        // A move-back event reloads the current folder and shows the loading dialog.
        moveBackListener = event -> refreshFileList(false);
        EventBus.getInstance().register(EventId.SMB_MOVE_BACK, moveBackListener);
        bindCreateFolderEvent();
        registerMoveListener();
    }

    /**
     * Created as a field initializer because the Activity Result API requires registration before
     * the activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> onPermissionResult(result)
    );

    private void onPermissionResult(ActivityResult result) {
        // Upload starts only with RESULT_OK, a result intent, and a "hasPermission" extra set to
        // true.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            boolean hasPermission = data.getBooleanExtra("hasPermission", false);
            LogUtils.info(TAG, "hasPermission:" + hasPermission);
            if (hasPermission) {
                uploadSelectedFiles();
            }
        }
    }

    public final void bindCreateFolderEvent() {
        createFolderListener = event -> NasThreadUtil.runOnMain(() -> {
            // The event's new value must be the created folder as a NasFile.
            NasFile destFile = (NasFile) event.getNewValue();
            String path = fileList.get(fileList.size() - 1).getSmbPath();
            int index = destFile.getSmbPath().lastIndexOf("/");
            // The parent folder is the path up to the last slash; for example, "/share/docs/new"
            // gives "/share/docs".
            String dirPath = destFile.getSmbPath().substring(0, index);
            List<NasFile> folders = new ArrayList<>();
            folders.add(destFile);
            // The cache is always updated, even when the user is no longer viewing the parent
            // folder.
            NetNeighborModel.getInstance().updateFiles(serialNumber, dirPath, "", folders,
                1);
            // The visible list changes only when the new folder's parent is the folder on screen.
            if (path != null && path.equals(dirPath)) {
                List<NasFile> items = neighborAdapter.getFiles();
                // The adapter's own list gets the folder appended, then a de-duplicated copy is
                // set, so an entry already present is not shown twice.
                items.add(destFile);
                List<NasFile> collect = items.stream().distinct().collect(Collectors.toList());
                neighborAdapter.setPlaceholderShown(false);
                neighborAdapter.setFiles(collect);
            }
        });
        EventBus.getInstance().register(EventId.SMB_CREATE_FOLDER, createFolderListener);
    }

    public final void registerMoveListener() {
        moveFileListener = event -> NasThreadUtil.runOnMain(() -> {
            SmbMoveInfoEntity entity = (SmbMoveInfoEntity) event.getNewValue();
            // An event with no successfully moved files changes nothing.
            if (entity == null || entity.getMoveSuccessFileList() == null
                || entity.getMoveSuccessFileList().isEmpty()) {
                return;
            }
            // Read from the field before the local variable below shadows it.
            String path = fileList.get(fileList.size() - 1).getSmbPath();

            // From here on in this lambda, fileList means the moved files, not the folder stack.
            List<NasFile> fileList = entity.getMoveSuccessFileList();
            NasFile nasFile = fileList.get(0);
            int index = nasFile.getSmbPath().lastIndexOf("/");
            // The source folder comes from the first moved file's path.
            String smbPath = nasFile.getSmbPath().substring(0, index);
            String destPath = entity.getDestPath();
            NetNeighborModel.getInstance().updateFiles(serialNumber, smbPath, destPath, fileList,
                3);
            // The visible list is patched only when the move came from the folder on screen.
            if (path != null && path.equals(smbPath)) {
                //更新列表
                List<NasFile> items = new ArrayList<>(neighborAdapter.getFiles());
                items.removeAll(fileList);
                // A destination folder shown in this list gains the moved files' count and total
                // size. For example, moving files of 10 and 20 bytes into a folder holding 3 files
                // and 100 bytes makes it 5 files and 130 bytes.
                items.stream()
                    .filter(file -> file.getSmbPath().equals(destPath))
                    .forEach(file -> {
                        file.setNeighborFileCount(file.getNeighborFileCount() + fileList.size());
                        long fileSize =
                            fileList.stream().mapToLong(NasFile::getFileSize).sum();
                        file.setFileSize(file.getFileSize() + fileSize);
                    });
                neighborAdapter.setFiles(items);
            }
        });
        EventBus.getInstance().register(EventId.SMB_MOVE_FILE, moveFileListener);
    }

    public final void stopTimer() {
        // Cancels only the polling runnable; pending refresh messages on handler are left alone.
        if (mainHandler != null && timeCounterRunnable != null) {
            mainHandler.removeCallbacks(timeCounterRunnable);
        }
    }

    @Override
    public void onItemClick(int layer) {
        // 点击的不是末尾项, 且不是当前文件夹
        if (layer != fileList.size() - 1) {
            // Drops every crumb after the tapped one. For example, tapping layer 1 in [root, A, B,
            // C] removes B and C, leaving [root, A].
            List<NasFile> removeFileList = fileList.subList(layer + 1, fileList.size());
            fileList.removeAll(removeFileList);
            refreshFileList(false);
            pathAdapter.setFiles(fileList);
            binding.pathRecyclerView.scrollToPosition(fileList.size() - 1);
            binding.titleText.setText(fileList.get(fileList.size() - 1).getFileName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the screen is paused and only restarts on another
        // CLICK_OPERATION_BTN event.
        stopTimer();
    }

    @Override
    public void onDestroy() {
        // The shared neighbor file cache is cleared when this screen goes away.
        NetNeighborModel.getInstance().getFileCache().clear();

        // The same listener instances stored at registration are passed back here.
        EventBus.getInstance().unregister(EventId.SAMBA_CONN_FAILED, sambaConnFailedListener);
        EventBus.getInstance().unregister(EventId.UPDATE_NEIGHBOR_INDEX, updateIndexListener);
        EventBus.getInstance().unregister(EventId.ADD_UPLOAD_TASK, addUploadTaskListener);
        EventBus.getInstance().unregister(EventId.ADD_DOWNLOAD_TASK, addDownloadTaskListener);
        EventBus.getInstance().unregister(EventId.CLICK_OPERATION_BTN, clickOperationListener);
        EventBus.getInstance().unregister(EventId.SMB_RENAME, renameListener);
        EventBus.getInstance().unregister(EventId.SMB_CREATE_FOLDER, createFolderListener);
        EventBus.getInstance().unregister(EventId.SMB_MOVE_FILE, moveFileListener);
        EventBus.getInstance().unregister(EventId.SMB_MOVE_BACK, moveBackListener);

        stopTimer();
        scrollController = null;

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Polling stops before either back action runs.
        mainHandler.removeCallbacks(timeCounterRunnable);
        if (neighborAdapter.isEditMode()) {
            neighborAdapter.exitEditMode();
        } else {
            navigateBack();
        }
    }

    /**
     * Launches this screen for the device with the given serial number.
     */
    public static void start(final Context context, String serialNumber) {
        Intent intent = new Intent(context, NetNeighborIndexActivity.class);
        intent.putExtra(EXTRA_SSD_SN, serialNumber);
        context.startActivity(intent);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessors that take the activity explicitly; the delete and share callbacks in this
     * file use them to reach its state.
     */
    public static String getSerialNumber(NetNeighborIndexActivity netNeighborIndexActivity) {
        return netNeighborIndexActivity.serialNumber;
    }

    public static List getFileList(NetNeighborIndexActivity netNeighborIndexActivity) {
        return netNeighborIndexActivity.fileList;
    }

    public static NetNeighborFileAdapter getNeighborAdapter(NetNeighborIndexActivity netNeighborIndexActivity) {
        return netNeighborIndexActivity.neighborAdapter;
    }

    public static Handler getHandler(NetNeighborIndexActivity netNeighborIndexActivity) {
        return netNeighborIndexActivity.handler;
    }

    public static Handler getMainHandler(NetNeighborIndexActivity netNeighborIndexActivity) {
        return netNeighborIndexActivity.mainHandler;
    }

}
