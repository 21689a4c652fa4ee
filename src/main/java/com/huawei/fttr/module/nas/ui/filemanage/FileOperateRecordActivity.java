/*
 * Shows the user's recorded file operations, loaded from the local database, in a list with a
 * multi-select edit mode whose bottom bar offers save, clear-record, move, delete and a more menu.
 * The intent extras choose between share records and plain operation records and set the adapter's
 * display type. onCreate must run initViews before initSelectionObserver and setClickListeners,
 * because both use the adapter that initViews creates. The adapter's edit-mode and selected-count
 * LiveData drive the title, the select-all icon and which buttons are enabled. Deletion branches
 * on the device abilities reported by OntAbilityModel.
 */
package com.huawei.fttr.module.nas.ui.filemanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionActivity;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.downloadaddress.SystemFileAddressActivity;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.AccountManager;
import unnamed.StorageDialogUtil;
import unnamed.FileCopyOptions;
import unnamed.FileNameUtil;
import unnamed.FileOperateRecordBinding;
import unnamed.FileViewUtil;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.SelectionManager;
import unnamed.ShareModel;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasToastUtil;

public class FileOperateRecordActivity extends BaseActivity {
    public static final String TAG = "FileOperateRecordActivity";

    /**
     * Intent extra key for the boolean read in initViews; when it is absent the activity falls
     * back to false (non-share records).
     */
    public static final String EXTRA_IS_SHARE = "isShare";

    /**
     * Intent extra key for the int display type handed to the adapter; initViews falls back to 11
     * when the extra is absent.
     */
    public static final String EXTRA_DISPLAY_TYPE = "displayType";

    public FileOperateRecordBinding binding;

    public FileViewModel viewModel;

    public FileInfoDao fileInfoDao;

    public DownloadFileAdapter adapter;

    /**
     * Set once in initViews and then read by loadRecords to pick the DAO query, by onShareClick
     * for the relative path, and by updateButtonStates to pick its enablement rules.
     */
    public boolean isShare = false;

    /**
     * Holds the clear-record subscriptions so onDestroy can drop them and no result is delivered
     * to a destroyed activity.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts; the returned result goes to onPermissionResult.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPermissionResult
    );


    private void onBackButtonClick(View view) {
        handleBackPress();
    }

    private void onSelectAllClick(View view) {
        toggleSelectAll();
    }

    /**
     * Handler bound to shareButton. If checkSelection rejects the selection nothing happens. If
     * the permission check with code 20 passes right away, files download at once; otherwise the
     * launcher is involved and the download waits for onPermissionResult.
     */
    private void onSaveClick(View view) {
        List<FileInfo> files = adapter.collectSelectedFiles();
        if (!FileViewUtil.checkSelection(files)) {
            return;
        }
        if (PermissionUtils.checkAndLaunch(20, activityResultLauncher)) {
            downloadFiles();
        }
    }

    /**
     * Shared by the back button and onBackPressed: the first back press only leaves edit mode, and
     * the activity finishes only when it is not editing.
     */
    private void handleBackPress() {
        if (adapter.isEditing()) {
            adapter.cancelEditModeIfActive();
        } else {
            finish();
        }
    }

    /**
     * In edit mode every file is set to the opposite of the current all-selected state: with 3 of
     * 3 selected, all become unselected and the outline icon returns; with 2 of 3, all become
     * selected. postSelectedCount refreshes the title and buttons through the count observer, and
     * notifyDataSetChanged redraws the checkboxes. Outside edit mode the button enters edit mode
     * instead.
     */
    public final void toggleSelectAll() {
        if (adapter.isEditing()) {
            boolean isAllSelected = adapter.isAllSelected();
            adapter.getFiles().forEach(file -> file.setSelected(!isAllSelected));
            binding.selectAllButton.setImageResource(isAllSelected ? R.drawable.ic_public_selectall :
                    R.drawable.ic_select_all_filled);
            adapter.postSelectedCount();
            adapter.notifyDataSetChanged();
        } else {
            adapter.enterEditMode(-1);
        }
    }

    /**
     * Reached only when the internet_neighbor entry is selected in share mode; it dims with 0.5
     * alpha instead of the usual 0.29, and it leaves the clear button as it was.
     */
    private void disableActionButtons() {
        binding.shareButton.setAlpha(0.5f);
        binding.shareButton.setEnabled(false);

        binding.deleteButton.setAlpha(0.5f);
        binding.deleteButton.setEnabled(false);

        binding.moreButton.setAlpha(0.5f);
        binding.moreButton.setEnabled(false);
    }

    /**
     * With group-id support, this waits for the group task id: a nonzero id routes through
     * submitFileOperation, while zero falls back to a plain delete. Without that support it
     * deletes directly.
     */
    private void deleteSelectedFiles(List<FileInfo> files) {
        if (OntAbilityModel.getInstance().isGetGroupIdSupported()) {
            viewModel.getFileManageModel().getGroupTaskId().observe(this, groupId -> {
                if (groupId != 0) {
                    deleteFilesInGroup(files, groupId);
                } else {
                    deleteFiles(files);
                }
            });
        } else {
            deleteFiles(files);
        }
    }

    /**
     * The progress dialog is updated on every summary emission and closes only when a summary
     * reports success; until then it stays open showing progress.
     */
    private void deleteFiles(List<FileInfo> files) {
        MoveFileDialog dialog = createMoveDialog();
        viewModel.getFileManageModel().deleteFiles(files, 1).observe(this, summary -> {
            dialog.updateProgress(summary, this, false, 1);
            if (summary.isSuccess()) {
                dialog.dismissDialog();
            }
        });
    }

    private void deleteFilesInGroup(List<FileInfo> files, long groupId) {
        MoveFileDialog dialog = createMoveDialog();
        viewModel.getFileManageModel().submitFileOperation(files, groupId, 1).observe(this, summary -> {
            dialog.updateProgress(summary, this, false, 1);
            if (summary.isSuccess()) {
                dialog.dismissDialog();
            }
        });
    }

    /**
     * Shared by both delete paths. Hiding the dialog shows the batch note dialog and stops retries
     * in the file manage model, and setFinishActivity(false) keeps this activity open when the
     * dialog ends.
     */
    private MoveFileDialog createMoveDialog() {
        MoveFileDialog dialog = new MoveFileDialog(true, 1);
        dialog.showMoveDialog(this, R.string.file_deleting);
        dialog.setFinishActivity(false);
        dialog.setHideClickListener(v -> {
            dialog.showBatchNoteDialog(this);
            viewModel.getFileManageModel().stopRetries();
        });
        return dialog;
    }

    /**
     * Example: start(ctx, true, 3) opens the share records with display type 3.
     */
    public static void start(final Context context, boolean isShare, int displayType) {
        Intent intent = new Intent(context, FileOperateRecordActivity.class);
        intent.putExtra(EXTRA_IS_SHARE, isShare);
        intent.putExtra(EXTRA_DISPLAY_TYPE, displayType);
        context.startActivity(intent);
    }

    /**
     * Acts only on a successful summary. If every item failed (totalCount == failCount), it shows
     * the failure toast; otherwise it shows the result toast, whose second flag is true when every
     * item finished. The first flag marks that built-in folders were filtered out, e.g. 5 selected
     * with 4 left after filtering gives true.
     */
    private void showDeleteResult(List<FileInfo> selectedFiles, List<FileInfo> filterFiles) {
        viewModel.getTransferSummary(filterFiles).observe(this, summary -> {
            if (summary.isSuccess()) {
                if (summary.totalCount == summary.failCount) {
                    LogUtils.logInfo(TAG, "operation record file delete fail");
                    NasToastUtil.showDeleteFailToast(selectedFiles.size() != filterFiles.size());
                } else {
                    NasToastUtil.showDeleteResultToast(selectedFiles.size() != filterFiles.size(),
                            summary.totalCount == summary.finishCount);
                }
            }
        });
    }

    /**
     * Cancelled results and results without data are ignored; the download runs only when the
     * returned intent carries hasPermission set to true.
     */
    private void onPermissionResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Intent data = result.getData();
        boolean hasPermission = data.getBooleanExtra("hasPermission", false);
        LogUtils.logVerbose(TAG, "hasPermission:" + hasPermission);
        if (hasPermission) {
            downloadFiles();
        }
    }

    private void downloadFiles() {
        // The copy into a List<NasFile> compiles because FileInfo is a NasFile subtype.
        List<NasFile> files = new ArrayList<>(adapter.collectSelectedFiles());
        ShareModel.getInstance().shareFiles(files, this);
        adapter.exitEditMode();
    }

    /**
     * moveButton starts dimmed at 0.29 until the selection observer enables it, and
     * pull-to-refresh reuses loadRecords.
     */
    public void initViews() {
        binding.moveButton.setAlpha(0.29f);
        binding.refreshLayout.setHeaderView(new NasHeaderView(this));
        isShare = getIntent().getBooleanExtra(EXTRA_IS_SHARE, false);
        int displayType = getIntent().getIntExtra(EXTRA_DISPLAY_TYPE, 11);
        adapter = new DownloadFileAdapter(this, isShare, false, displayType);
        adapter.setupLayoutManager(binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(TAG, this::loadRecords);
        TabLayoutHelper.setTitleStyle(binding.titleText);
    }

    /**
     * Each emission from the chosen query stops the refresh indicator and replaces the adapter's
     * data with the result of excludeExisting.
     */
    public void loadRecords() {
        if (isShare) {
            fileInfoDao.getShareOperationRecord().observe(this, files -> {
                binding.refreshLayout.finishRefresh();
                adapter.setFiles(FileViewModel.excludeExisting(files));
            });
        } else {
            fileInfoDao.getOperationRecord().observe(this, files -> {
                binding.refreshLayout.finishRefresh();
                adapter.setFiles(FileViewModel.excludeExisting(files));
            });
        }
    }

    /**
     * Clears records for the selected files after the user confirms. An empty selection only shows
     * a tip.
     */
    public final void onClearClick() {
        List<FileInfo> list = adapter.getFiles();
        List<FileInfo> selectedList = SelectionManager.getSelectedFiles(list);
        if (selectedList.isEmpty()) {
            NasToastUtil.showToast(R.string.select_share_tip);
            return;
        }
        // The fids are captured before the dialog opens, because onConfirm exits edit mode and the
        // selection may change before the callback runs.
        List<Long> fids = selectedList.stream().map(FileInfo::getFid).collect(Collectors.toList());
        StorageDialogUtil.showCustomConfirmDialog(this, R.string.clear_operate_record_confirm_title,
                R.string.clear_operate_record_confirm_content,
                R.string.clear, R.string.nas_cancel, new NasCommonDialog.OnClickResultCallback() {
            @Override
            public void onConfirm() {
                // A true result means all records were cleared and false means only some were.
                // Errors are logged, and when handleCommonError returns true it has already
                // handled the error, so the generic failure toast is skipped. Edit mode exits
                // right after subscribing, without waiting for the result.
                Disposable disposable = viewModel.updateOperationRecord(fids, 0L, 0L, 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result) {
                                NasToastUtil.showToast(R.string.clear_success);
                            } else {
                                NasToastUtil.showToast(R.string.partial_clear_fail);
                            }
                        }, throwable -> {
                            LogUtils.logInfoThrowable(TAG, "clear file record fail, ", throwable);
                            if (NasToastUtil.handleCommonError(throwable)) {
                                return;
                            }
                            NasToastUtil.showToast(R.string.clear_fail);
                        });
                disposables.add(disposable);
                adapter.exitEditMode();
            }
        });
    }

    /**
     * Opens the copy/move screen for the selected files, using the options passed to
     * FileCopyOptions; an empty selection only shows a tip.
     */
    private void onMoveClick() {
        List<FileInfo> files = adapter.collectSelectedFiles();
        if (files.isEmpty()) {
            NasToastUtil.showToast(R.string.select_undelete_file_tip);
        } else {
            FileCopyOptions config = new FileCopyOptions(files, 6,
                    true, false, false);
            FileCopyMoveActivity.start(this, config);
        }
    }

    /**
     * Deletion flow: an empty selection shows a tip; otherwise built-in folders are filtered out
     * and a confirm dialog opens. allFiles is kept next to filterFiles so the result toast can
     * report that some items were skipped.
     */
    private void onDeleteClick() {
        List<FileInfo> allFiles = adapter.collectSelectedFiles();
        if (allFiles.isEmpty()) {
            NasToastUtil.showToast(R.string.select_undelete_file_tip);
            return;
        }
        // Built-in folders listed in the folder name map are never deleted
        List<FileInfo> filterFiles = allFiles.stream()
                .filter(file -> !FileManageModel.getInstance().getFolderNameResMap().containsKey(file.getFileName()))
                .collect(Collectors.toList());
        StorageDialogUtil.showConfirmDialog(this, getString(R.string.delete_confirm_title),
                getString(R.string.delete_file_confirm_message),
                new NasCommonDialog.OnClickResultCallback() {
            @Override
            public void onConfirm() {
                FileNameUtil.prepareDelete(filterFiles);
                // Devices without async-task support go straight to the summary toast; the others
                // first ask checkLargeFolder whether the deletion should run as a grouped
                // operation.
                if (!OntAbilityModel.getInstance().isAsyncTaskSupported()) {
                    showDeleteResult(allFiles, filterFiles);
                } else {
                    // The observer is bound to the activity because the anonymous callback is not
                    // a lifecycle owner.
                    viewModel.getFileManageModel().checkLargeFolder(filterFiles)
                            .observe(FileOperateRecordActivity.this,
                                    isGroup -> onLargeFolderChecked(filterFiles, allFiles, isGroup));
                }
                adapter.exitEditMode();
            }

            private void onLargeFolderChecked(List<FileInfo> filterFiles, List<FileInfo> allFiles, Boolean isGroup) {
                if (isGroup) {
                    deleteSelectedFiles(filterFiles);
                } else {
                    showDeleteResult(allFiles, filterFiles);
                }
            }
        });
    }

    /**
     * Opens the more menu for the selection. Its download action exits edit mode, then opens the
     * address picker when permission code 30 is held; otherwise it starts PermissionActivity with
     * plain startActivity, so no result comes back to this screen.
     */
    private void onShareClick() {
        List<FileInfo> files = adapter.collectSelectedFiles();
        if (files.isEmpty()) {
            NasToastUtil.showToast(R.string.select_undelete_file_tip);
        } else {
            FileManageUtil.showMoreMenu(this, files, FileManageUtil.getRelativePath(isShare, false, null), new FileManageUtil.MenuActionCallback() {
                @Override
                public void onDownload() {
                    adapter.exitEditMode();
                    if (PermissionUtils.hasPermission(30)) {
                        SystemFileAddressActivity.launch(FileOperateRecordActivity.this, files, false);
                    } else {
                        startActivity(PermissionActivity.createIntent(30));
                    }
                }

                @Override
                public void onDone() {
                    adapter.exitEditMode();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        binding = FileOperateRecordBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(FileViewModel.class);
        fileInfoDao = NasModule.getInstance().getAppDatabase().fileInfoDao();
        initViews();
        initSelectionObserver();
        setClickListeners();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Clears both this activity's subscriptions and the ones shared through FileManageUtil before
     * the base class tears down.
     */
    @Override
    public void onDestroy() {
        disposables.clear();
        FileManageUtil.getDisposables().clear();
        super.onDestroy();
    }

    /**
     * Sets the default title, observes edit mode, wires the count observer and then loads records;
     * this order works only because initViews has already built the adapter.
     */
    private void initSelectionObserver() {
        binding.titleText.setText(R.string.recent);
        binding.titleText.setTextColor(getColor(R.color.text_view_drawable_color));
        observeSelectionMode();

        adapter.getSelectedCountLiveData().observe(this, count -> {
            // Counts posted outside edit mode are ignored, so the title stays on the default text.
            if (!adapter.isEditing()) {
                return;
            }
            binding.titleText.setText(String.format(Locale.ENGLISH, getString(R.string.selected_item_count), count));
            // The icon is filled only when every item is selected, e.g. 3 selected with 3 items.
            binding.selectAllButton.setImageResource(count == adapter.getItemCount() ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
            List<FileInfo> selectedFiles = adapter.getFiles().stream().filter(FileInfo::isSelected).collect(Collectors.toList());
            // Sharing is unavailable when nothing is selected or a folder is among the selection
            boolean isNotShowShare = selectedFiles.isEmpty() || selectedFiles.stream().anyMatch(FileInfo::isFolder);
            // On the default version the move button is hidden entirely, yet its alpha and enabled
            // state are still updated below.
            if (OntAbilityModel.getInstance().isDefaultVersion()) {
                binding.moveButton.setVisibility(View.GONE);
            }
            binding.moveButton.setAlpha(isNotShowShare ? 0.29f : 1.0f);
            binding.moveButton.setEnabled(!isNotShowShare);
            updateButtonStates(selectedFiles, isNotShowShare);
        });

        loadRecords();
    }

    /**
     * In share mode, isOwnedByUser is true when no selected file has an owner id different from
     * the current user. That is also true for an empty selection, which is why delete and clear
     * additionally require a non-empty selection. Selecting internet_neighbor disables the buttons
     * and returns early, which skips the more button update. In non-share mode, share is also
     * disabled when a built-in folder is selected.
     */
    public final void updateButtonStates(List<FileInfo> selectedFiles, boolean isNotShowShare) {
        if (isShare) {
            boolean isOwnedByUser = selectedFiles.stream()
                    .filter(file -> AccountManager.getInstance().getUserId() != file.getOwnerId())
                    .collect(Collectors.toList())
                    .size() == 0;
            boolean isInternetNeighbor = selectedFiles.stream().anyMatch(file ->
                    "internet_neighbor".equals(file.getFileName()));
            if (isInternetNeighbor) {
                disableActionButtons();
                return;
            }
            binding.shareButton.setAlpha(isNotShowShare ? 0.29f : 1.0f);
            binding.shareButton.setEnabled(!isNotShowShare);
            binding.deleteButton.setAlpha(!selectedFiles.isEmpty() && isOwnedByUser ? 1.0f : 0.29f);
            binding.deleteButton.setEnabled(!selectedFiles.isEmpty() && isOwnedByUser);
            binding.clearButton.setAlpha(!selectedFiles.isEmpty() && isOwnedByUser ? 1.0f : 0.29f);
            binding.clearButton.setEnabled(!selectedFiles.isEmpty() && isOwnedByUser);
        } else {
            boolean isNeedUpLoad = selectedFiles.stream().anyMatch(file -> FileManageModel.getInstance().getFolderNameResMap().containsKey(file.getFileName()));
            boolean shouldDisableSave = isNotShowShare || isNeedUpLoad;
            binding.shareButton.setAlpha(shouldDisableSave ? 0.29f : 1.0f);
            binding.shareButton.setEnabled(!shouldDisableSave);
            binding.deleteButton.setAlpha(selectedFiles.isEmpty() ? 0.29f : 1.0f);
            binding.deleteButton.setEnabled(!selectedFiles.isEmpty());
            binding.clearButton.setAlpha(selectedFiles.isEmpty() ? 0.29f : 1.0f);
            binding.clearButton.setEnabled(!selectedFiles.isEmpty());
        }
        binding.moreButton.setAlpha(selectedFiles.isEmpty() ? 0.29f : 1.0f);
        binding.moreButton.setEnabled(!selectedFiles.isEmpty());
    }

    /**
     * Older result path: for request code 105 it shares the pending file of FileManageUtil, but
     * only when permission code 20 is now held.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105) {
            if (PermissionUtils.hasPermission(20)) {
                FileManageUtil.shareFile(FileManageUtil.getInstance().pendingFileInfo, this);
            }
        }
    }

    /**
     * Entering edit mode shows the bottom bar and a title of zero selected items; leaving it hides
     * the bar and restores the recent title.
     */
    public void observeSelectionMode() {
        adapter.getEditModeLiveData().observe(this, isEdit -> {
            binding.bottomActionBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            binding.selectAllButton.setImageResource(isEdit ? R.drawable.ic_public_selectall : R.drawable.ic_select_lined);
            binding.titleText.setText(isEdit ? String.format(Locale.ENGLISH, getString(R.string.selected_item_count), 0) :
                    getString(R.string.recent));
        });
    }

    /**
     * The shareButton is bound to the save handler and the moreButton to onShareClick, so the
     * button names don't match their handlers.
     */
    private void setClickListeners() {
        binding.backButton.setOnClickListener(this::onBackButtonClick);
        binding.selectAllButton.setOnClickListener(this::onSelectAllClick);
        binding.shareButton.setOnClickListener(this::onSaveClick);
        binding.clearButton.setOnClickListener(v -> onClearClick());
        binding.moveButton.setOnClickListener(v -> onMoveClick());
        binding.deleteButton.setOnClickListener(v -> onDeleteClick());
        binding.moreButton.setOnClickListener(v -> onShareClick());
    }
}
