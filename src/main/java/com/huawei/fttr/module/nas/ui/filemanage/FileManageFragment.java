/*
 * Shows a recent-files screen with two sections: operation records from the view model (module
 * flag 0, trimmed to two or three entries) and a file list fetched by a polling task (module flag
 * 1). updateContent merges both into mContentMap and passes them to GroupFileListAdapter ordered
 * by flag, reporting emptiness and edit mode to the host NasFileManageActivity. onCreateView wires
 * views, data, refresh observers and click listeners, while onResume attaches the selection
 * observers and load-failure listener that onPause detaches. In edit mode a bottom bar of share,
 * move, copy, delete and more buttons acts on the adapter's selected files.
 */
package com.huawei.fttr.module.nas.ui.filemanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionActivity;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollController;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.FileContentEntity;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.ui.CyclicqueryTask;
import com.huawei.fttr.module.nas.ui.albummanage.BackHandler;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.downloadaddress.SystemFileAddressActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.search.SearchMediaFileActivity;
import com.huawei.fttr.module.nas.ui.share.GroupFileListAdapter;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.FileCopyOptions;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.FileViewUtil;
import unnamed.FragmentFileManageBinding;
import androidx.lifecycle.LifecycleOwner;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import unnamed.OntAbilityModel;
import unnamed.SelectionManager;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

public class FileManageFragment extends Fragment implements BackHandler, GroupFileListAdapter.FileClickListener {

    /**
     * Serves as the log tag, as the key for the refresh listener and as the key for the polling
     * task.
     */
    public static final String TAG = "FileManageFragment";

    /**
     * Message code posted by the pull-to-refresh listener; the handler built in loadData ends the
     * refresh animation when it sees this code.
     */
    public static final int REFRESH_MESSAGE_WHAT = 1000;

    /**
     * Set in onAttach by casting the context, so it is available before onCreate builds the view
     * model; it hosts dialogs and is where initViews looks up the bottom and top bar views.
     */
    public FragmentActivity mActivity;

    public FragmentFileManageBinding mBinding;

    public GroupFileListAdapter mShareAdapter;

    public ImageView mBackButton;

    public ImageView mSelectAllButton;

    public TextView mSelectCountText;

    public View mTitleBar;

    public View mLlBar;

    public TextViewDrawable mShareButton;

    public TextViewDrawable mCopyButton;

    /**
     * Mirrors the adapter's edit-mode LiveData and is forwarded to the activity with every
     * onDataChanged call.
     */
    public boolean mIsEditMode;

    /**
     * Created in loadData only while null and reset in onDestroyView, so each new view starts
     * exactly one polling task bound to that view's lifecycle.
     */
    public CyclicqueryTask<List<FileInfo>> mCyclicQueryTask;

    public FileViewModel mFileViewModel;

    /**
     * Created in loadData, which onCreateView runs after initViews; the refresh listener only
     * fires on a user pull, by which time the handler exists. onDestroy drops pending messages and
     * clears it.
     */
    public Handler mUiHandler;

    /**
     * True when the selected count equals the size of getFirstFileList; the select-all button
     * passes the current value to selectAll and then flips it.
     */
    public boolean mAllSelected;

    public TextViewDrawable mMoveButton;

    /**
     * Keyed by module flag, 0 for operation records and 1 for the polled list; a missing key means
     * that section is empty, and an empty map means the whole screen is empty.
     */
    public Map<Integer, FileContentEntity> mContentMap = new HashMap<>();

    /**
     * Built in initViews; registered on the event bus in onResume and unregistered in onPause and
     * onDestroy, it ends the refresh animation on the main thread when a load fails.
     */
    public PropertyChangeListener mFileLoadFailListener;

    public TextViewDrawable mDeleteButton;

    public TextViewDrawable mMoreButton;

    public boolean mIsContentEmpty;

    public View mSelectTopBar;

    /**
     * Holds a polled list that arrived before the first operation-records update; loadData applies
     * it right after that update and sets this back to null.
     */
    public List<FileInfo> mPendingFileList = null;

    /**
     * Becomes true after the first operation-records callback; until then polled results are
     * parked in mPendingFileList instead of shown.
     */
    public boolean mIsContentLoaded = false;

    /**
     * Built lazily by updateScrollBar once the list exceeds 50 children; initViews resets it so a
     * fresh view gets its own controller.
     */
    public ScrollController mScrollHelper;

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is started. Share is retried only when the result is
     * RESULT_OK, carries data, and its "hasPermission" extra is true.
     */
    public final ActivityResultLauncher<Intent> mActivityResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                boolean isGrant = result.getData().getBooleanExtra("hasPermission", false);
                if (isGrant) {
                    shareSelectedFiles();
                }
            }
        });

    /**
     * Builds two lists from the selection: all selected items and those whose names are not keys
     * of the default folder name map. Example: three items with one default folder give a
     * deletable list of two, and the later toasts learn that some items were skipped because the
     * sizes differ.
     */
    private void confirmDelete() {
        Resources resources = getResources();
        List<FileInfo> selected = SelectionManager.copyOf(mShareAdapter.getFirstFileList());
        if (selected.isEmpty()) {
            NasToastUtil.showToast(R.string.nas_delete_tip);
            return;
        }
        List<FileInfo> deletable = selected.stream()
            .filter(info -> !FileManageModel.getInstance().getFolderNameResMap().containsKey(info.getFileName()))
            .collect(Collectors.toList());
        if (deletable.isEmpty()) {
            NasToastUtil.showToast(R.string.cannot_delete_default_folder);
            return;
        }
        StorageDialogUtil.showConfirmDialog(mActivity,
            resources.getString(R.string.delete_file_confirm_title),
            resources.getString(R.string.delete_file_confirm_message), R.string.nas_delete,
            resources.getColor(R.color.nas_dialog_pos_button, null), R.string.nas_cancel,
            resources.getColor(R.color.nas_text_little_black_color, null),
            new NasCommonDialog.OnClickResultCallback() {
                @Override
                public void onPositiveClick() {
                    // Without async task support the delete runs directly; otherwise the model
                    // first checks whether the deletable items form a large folder and routes
                    // those to dispatchMoveFiles.
                    if (!OntAbilityModel.getInstance().isAsyncTaskSupported()) {
                        deleteFilesWithFilter(selected, deletable);
                    } else {
                        mFileViewModel.getFileManageModel()
                            .checkLargeFolder(deletable)
                            .observe(getViewLifecycleOwner(), isLargeFolder -> {
                                if (isLargeFolder) {
                                    dispatchMoveFiles(deletable);
                                } else {
                                    deleteFilesWithFilter(selected, deletable);
                                }
                            });
                    }
                    // Edit mode ends as soon as the dialog is confirmed, without waiting for the
                    // large-folder check to report back.
                    mShareAdapter.exitEditMode();
                }
            });
    }

    private void shareSelectedFiles() {
        // Recorded before the permission check, so a retry from the result launcher records the
        // click a second time.
        NasUsedReportModel.recordNasUsed("file_batch_fttrbox_share_click");
        // 检查权限，未授权时通过启动器申请
        if (PermissionUtils.checkAndLaunch(20, mActivityResultLauncher)) {
            // Runs only when checkAndLaunch reports the permission as held; otherwise the launcher
            // opens the request and its callback calls this method again.
            List<FileInfo> selected = SelectionManager.copyOf(mShareAdapter.getFirstFileList());
            List<NasFile> fileList = new ArrayList<>(selected);
            mFileViewModel.getUserManager().shareFiles(fileList, mActivity);
            mShareAdapter.exitEditMode();
        }
    }

    /**
     * While editing, the normal title bar is hidden and the bar, title and search bar are dimmed
     * to 0.29 alpha; leaving edit mode restores full opacity. The observer is added on each resume
     * and removed in onPause, so only one is active at a time.
     */
    public final void observeEditState(LifecycleOwner lifecycleOwner) {
        mShareAdapter.getEditModeLiveData().observe(lifecycleOwner, isEdit -> {
            mIsEditMode = isEdit;
            mBinding.refreshLayout.setEditState(isEdit);
            if (getActivity() != null) {
                updateActivityTitle();
            }
            mSelectTopBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            mTitleBar.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
            mTitleBar.setAlpha(isEdit ? 0.29f : 1.0f);
            mLlBar.setAlpha(isEdit ? 0.29f : 1.0f);
            mBinding.searchBar.setAlpha(isEdit ? 0.29f : 1.0f);
        });
    }

    private void observeSelectionState() {
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        observeEditState(lifecycleOwner);

        mShareAdapter.getSelectedLiveData().observe(lifecycleOwner, selected -> {
            // Share and copy need a non-empty selection with no folders; move needs a non-empty
            // selection without default folders; delete and more need only a non-empty selection.
            // Example: one file plus one ordinary folder disables share and copy but enables move,
            // delete and more.
            boolean isDisableCopy = selected.isEmpty() || selected.stream().anyMatch(FileInfo::isFolder);
            boolean hasDefaultFolder = selected.stream()
                .anyMatch(info -> FileManageModel.getInstance().getFolderNameResMap().containsKey(info.getFileName()));

            mShareButton.setAlpha(isDisableCopy ? 0.29f : 1f);
            mShareButton.setEnabled(!isDisableCopy);

            boolean isMoveOrCopyDisable = selected.isEmpty() || hasDefaultFolder;
            mMoveButton.setAlpha(isMoveOrCopyDisable ? 0.29f : 1f);
            mMoveButton.setEnabled(!isMoveOrCopyDisable);

            // The copy button is hidden on the default version but still receives alpha and
            // enabled state below.
            if (OntAbilityModel.getInstance().isDefaultVersion()) {
                mCopyButton.setVisibility(View.GONE);
            }
            mCopyButton.setAlpha(isDisableCopy ? 0.29f : 1f);
            mCopyButton.setEnabled(!isDisableCopy);

            boolean isSelectEmpty = selected.isEmpty();
            mDeleteButton.setAlpha(isSelectEmpty ? 0.29f : 1f);
            mDeleteButton.setEnabled(!isSelectEmpty);

            mMoreButton.setAlpha(selected.isEmpty() ? 0.29f : 1f);
            mMoreButton.setEnabled(!selected.isEmpty());

            mSelectCountText.setText(String.format(getString(R.string.selected_item_count), selected.size()));

            mAllSelected = mShareAdapter.getFirstFileList().size() == selected.size();
            mSelectAllButton.setImageResource(
                mAllSelected ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
        });

        // Listeners are reassigned here because this method runs on every resume.
        mSelectAllButton.setOnClickListener(null);
        mBackButton.setOnClickListener(null);
        mSelectAllButton.setOnClickListener(view -> {
            mShareAdapter.selectAll(mAllSelected);
            mAllSelected = !mAllSelected;
        });
        // Leaving selection this way exits edit mode, hides the selection top bar and restores the
        // search bar opacity.
        mBackButton.setOnClickListener(view -> {
            resetSelection();
            mSelectTopBar.setVisibility(View.GONE);
            mBinding.searchBar.setAlpha(1f);
        });
    }

    public void onAddClick() {
        NasUsedReportModel.recordNasUsed("file_fttrbox_add_click");
        // Opens the upload dialog after recording the click.
        FileManageUtil.getInstance().showUploadDialog(mActivity, false, new FileInfo(-1, 0, ""), "", false);
    }

    /**
     * Shows a progress dialog titled as deleting and follows the transfer summary for the filtered
     * list. Once the summary reports isSuccess the dialog closes: if every item failed (totalCount
     * equals failCount) a failure toast is shown, otherwise a result toast tells whether items
     * were skipped and whether all finished. Example: total 4, finished 3, failed 1 gives a result
     * toast with the all-finished flag false.
     */
    public final void deleteFilesWithFilter(List<FileInfo> originalList, List<FileInfo> filteredList) {
        MoveFileDialog dialog = new MoveFileDialog(true, 1);
        dialog.showMoveDialog(mActivity, R.string.file_deleting);
        dialog.setFinishActivity(false);
        mFileViewModel.getTransferSummary(filteredList).observe(getViewLifecycleOwner(), transferSummary -> {
            dialog.updateProgress(transferSummary, getActivity(), false, 1);
            if (transferSummary.isSuccess()) {
                dialog.dismissDialog();
                if (transferSummary.totalCount == transferSummary.failCount) {
                    LogUtils.logInfo(TAG, "person file delete fail");
                    NasToastUtil.showDeleteFailToast(originalList.size() != filteredList.size());
                    return;
                }
                NasToastUtil.showDeleteResultToast(originalList.size() != filteredList.size(),
                    transferSummary.totalCount == transferSummary.finishCount);
            }
        });
    }

    /**
     * When group ids are supported, the model's group task id picks the path: 0 goes to
     * moveFilesWithDialog, any other id to moveFilesInGroup; without that support
     * moveFilesWithDialog is used directly.
     */
    public final void dispatchMoveFiles(List<FileInfo> nestedFiles) {
        if (OntAbilityModel.getInstance().isGetGroupIdSupported()) {
            mFileViewModel.getFileManageModel()
                .getGroupTaskId()
                .observe(getViewLifecycleOwner(), groupId -> {
                    if (groupId == 0) {
                        moveFilesWithDialog(nestedFiles);
                    } else {
                        moveFilesInGroup(nestedFiles, groupId);
                    }
                });
        } else {
            moveFilesWithDialog(nestedFiles);
        }
    }

    public void createShareAdapter() {
        mShareAdapter = new GroupFileListAdapter(getActivity(), false, this);
        mShareAdapter.setupRecycler(mBinding.recyclerView);
        // Grid span follows the stored personal display type, which observeRefreshEvents also
        // keeps in sync.
        mShareAdapter.setSpanSize(FileManageUtil.getInstance().getPersonalDisplayType());
    }

    public void openSearchPage() {
        SearchMediaFileActivity.launchWithParent(getContext(), false, 1, -1L);
    }

    /**
     * 文件点击处理
     *
     * @param fileInfo file info
     * @param isShareFile is share file
     * @param isRecentFile is recent file
     */
    @Override
    public void onFileClick(FileInfo fileInfo, boolean isShareFile, boolean isRecentFile) {
        // Computes the parent path for the clicked item's origin before opening its action menu.
        String parent = FileManageUtil.getRelativePath(isShareFile, false, null);
        FileManageUtil.showFileMenuDialog(getActivity(), fileInfo, isRecentFile, parent, isShareFile);
    }

    public final void observeRefreshEvents() {
        // A display-type change also changes how many records limitRecentFiles keeps, so records
        // are reloaded on a background thread, trimmed, and applied on the main thread together
        // with the new span size.
        FileManageUtil.getInstance().getPersonalDisplayLive().observe(getViewLifecycleOwner(), displayType -> {
            if (mShareAdapter != null) {
                NasThreadUtil.runOnBackground(() -> {
                    List<FileInfo> filterList = limitRecentFiles(mFileViewModel.loadOperationRecords(false));
                    NasThreadUtil.runOnMain(() -> {
                        updateContent(filterList, 0, 2);
                        mShareAdapter.setSpanSize(displayType);
                    });
                });
            }
        });
        // Sort changes, by key or direction, only make the adapter reload its selection state.
        FileManageUtil.getInstance().getPersonalSortLive().observe(getViewLifecycleOwner(), sortType -> {
            if (mShareAdapter != null) {
                mShareAdapter.reloadSelectionState();
            }
        });
        FileManageUtil.getInstance().getPersonalSortDescLive().observe(getViewLifecycleOwner(), sortType -> {
            if (mShareAdapter != null) {
                mShareAdapter.reloadSelectionState();
            }
        });
    }

    /**
     * Runs the model's deleteFiles with code 1 under a deleting dialog and closes the dialog once
     * the summary reports isSuccess.
     */
    public final void moveFilesWithDialog(List<FileInfo> nestedFiles) {
        MoveFileDialog dialog = createMoveDialog();

        mFileViewModel.getFileManageModel()
            .deleteFiles(nestedFiles, 1)
            .observe(getViewLifecycleOwner(), transferSummary -> {
                dialog.updateProgress(transferSummary, getActivity(), false, 1);
                if (transferSummary.isSuccess()) {
                    dialog.dismissDialog();
                }
            });
    }

    /**
     * Submits the same operation code under the given group id and follows its progress in the
     * same way as moveFilesWithDialog.
     */
    public final void moveFilesInGroup(List<FileInfo> nestedFiles, long groupId) {
        MoveFileDialog dialog = createMoveDialog();

        mFileViewModel.getFileManageModel()
            .submitFileOperation(nestedFiles, groupId, 1)
            .observe(getViewLifecycleOwner(), transferSummary -> {
                dialog.updateProgress(transferSummary, getActivity(), false, 1);
                if (transferSummary.isSuccess()) {
                    dialog.dismissDialog();
                }
            });
    }

    public final MoveFileDialog createMoveDialog() {
        MoveFileDialog moveFileDialog = new MoveFileDialog(true, 1);
        moveFileDialog.showMoveDialog(mActivity, R.string.file_deleting);
        moveFileDialog.setFinishActivity(false);

        // Hiding the dialog shows the batch note dialog and stops the model's retries.
        moveFileDialog.setHideClickListener(view -> {
            moveFileDialog.showBatchNoteDialog(mActivity);
            mFileViewModel.getFileManageModel().stopRetries();
        });
        return moveFileDialog;
    }

    /**
     * Exits edit mode and puts the select-all icon and flag back to their unselected state.
     */
    public final void resetSelection() {
        mShareAdapter.exitEditMode();
        mSelectAllButton.setImageResource(R.drawable.ic_public_selectall);
        mAllSelected = false;
    }

    public NasRefreshLayout getRefreshLayout() {
        return mBinding.refreshLayout;
    }

    public final void setupFileShareButton() {
        // Opens the more menu for the selection; the callback ends edit mode after any menu
        // action.
        mMoreButton.setOnClickListener(view -> {
            List<FileInfo> selected = SelectionManager.copyOf(mShareAdapter.getFirstFileList());
            if (selected.isEmpty()) {
                NasToastUtil.showToast(R.string.select_share_tip);
                return;
            }
            String parent = FileManageUtil.getRelativePath(false, false, null);
            FileManageUtil.showMoreMenu(getActivity(), selected, parent,
                new ShareConfirmCallback(this, selected));
        });
    }

    public void initViews() {
        // Cleared so updateScrollBar can build a controller for the new recycler view.
        mScrollHelper = null;
        // These views belong to the host activity's layout, not this fragment's binding, so the
        // activity must contain these ids.
        mSelectTopBar = mActivity.findViewById(R.id.select_top_bar);
        mBackButton = mActivity.findViewById(R.id.iv_back);
        mSelectAllButton = mActivity.findViewById(R.id.iv_select_all);
        mSelectCountText = mActivity.findViewById(R.id.tv_select_count);
        mTitleBar = mActivity.findViewById(R.id.title_bar);
        mLlBar = mActivity.findViewById(R.id.ll_bar);
        mShareButton = mActivity.findViewById(R.id.tv_share_file);
        mCopyButton = mActivity.findViewById(R.id.tv_copy_file);
        // 移动
        mMoveButton = mActivity.findViewById(R.id.tv_move_file);

        mDeleteButton = mActivity.findViewById(R.id.tv_delete_file);
        mMoreButton = mActivity.findViewById(R.id.tv_more_file);
        // 下拉刷新显示的头部视图
        NasHeaderView header = new NasHeaderView(mActivity);
        mBinding.refreshLayout.setHeaderView(header);
        createShareAdapter();
        // Without an item animator, list replacements from polling and records updates appear
        // without change animations.
        mBinding.recyclerView.setItemAnimator(null);
        mBinding.recyclerView.setAdapter(mShareAdapter);
        // A pull refreshes the database sync date and ends the refresh animation one second later
        // through mUiHandler.
        mBinding.refreshLayout.setOnRefreshListener(TAG, () -> {
            DbSyncController.getInstance().updateDate();
            Message message = new Message();
            message.what = REFRESH_MESSAGE_WHAT;
            mUiHandler.sendMessageDelayed(message, 1000);
        });
        mFileLoadFailListener = evt -> {
            LogUtils.logVerbose(TAG, "file load failed");
            NasThreadUtil.runOnMain(() -> mBinding.refreshLayout.finishRefresh());
        };
    }

    public void loadData() {
        // Section 0 is applied first; a polled list that arrived earlier is then applied as
        // section 1, so section 1 never appears before section 0 has loaded once.
        mFileViewModel.observeOperationRecords(false).observe(getViewLifecycleOwner(), fileList -> {
            List<FileInfo> filterList = limitRecentFiles(fileList);
            updateContent(filterList, 0, 2);
            mIsContentLoaded = true;
            if (mPendingFileList != null) {
                updateContent(mPendingFileList, 1, 2);
                mPendingFileList = null;
            }
        });
        // Raw Observer type: the polled value is assigned to List<FileInfo> without a checked
        // cast.
        Observer<List> contentObserver = obj -> {
            List<FileInfo> publicFileList = obj;
            if (mIsContentLoaded) {
                updateContent(publicFileList, 1, 2);
            } else {
                mPendingFileList = publicFileList;
            }
        };

        // Polling is started once per view; the task is cleared when the view is destroyed.
        if (mCyclicQueryTask == null) {
            mCyclicQueryTask = new CyclicqueryTask<>();
            // Polls loadMyFileList for the root and sorts by modifyTime, delivering each result to
            // contentObserver while the view's lifecycle owner is active.
            mCyclicQueryTask.startPolling(TAG, getViewLifecycleOwner(), contentObserver,
                () -> mFileViewModel.loadMyFileList(-1L, 0, false, "modifyTime"));
        }
        mUiHandler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == REFRESH_MESSAGE_WHAT) {
                mBinding.refreshLayout.finishRefresh();
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        });
    }

    /**
     * 限制最近列表的显示数量
     *
     * @param fileInfoList file info list
     * @return List<FileInfo>
     */
    public List<FileInfo> limitRecentFiles(List<FileInfo> fileInfoList) {
        // Ends the refresh animation on each call, including calls from the background thread in
        // observeRefreshEvents.
        NasThreadUtil.runOnMain(() -> mBinding.refreshLayout.finishRefresh());
        if (fileInfoList == null) {
            // A null input stays null, which updateContent treats the same as an empty section.
            return null;
        }
        List<FileInfo> filterList = FileViewModel.excludeExisting(fileInfoList);
        if (!filterList.isEmpty()) {
            // 按显示类型限制显示数量为3或2
            int maxCount = FileManageUtil.getInstance().getPersonalDisplayType() == 10 ? 3 : 2;
            if (filterList.size() >= maxCount) {
                filterList = filterList.subList(0, maxCount);
            }
        }
        return filterList;
    }

    /**
     * Casts the host to NasFileManageActivity, so the fragment must be hosted by that activity;
     * view flag 2 matches the one used by updateContent.
     */
    public void updateActivityTitle() {
        NasFileManageActivity activity = (NasFileManageActivity) getActivity();
        activity.onDataChanged(2, mIsContentEmpty, mIsEditMode);
    }

    public boolean isContentEmpty() {
        return mIsContentEmpty;
    }

    public void setupClickListeners() {
        mShareButton.setOnClickListener(view -> {
            List<FileInfo> selected = SelectionManager.copyOf(mShareAdapter.getFirstFileList());
            // Sharing stops if an exception tip was shown or FileViewUtil rejects the selection.
            if (ExceptionTipUtil.handleExceptionTip(getContext())
                || !FileViewUtil.isValidSelection(selected)) {
                return;
            }

            shareSelectedFiles();
        });

        mMoveButton.setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed("file_batch_fttrbox_move_click");
            moveFiles();
        });

        mCopyButton.setOnClickListener(view -> copyFiles());

        mDeleteButton.setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed("file_batch_fttrbox_delete_click");
            if (ExceptionTipUtil.handleExceptionTip(getContext())) {
                return;
            }
            confirmDelete();
        });
        mBinding.searchBar.setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed("fttrbox_search_click");
            // 编辑状态下不响应搜索点击
            if (Boolean.TRUE.equals(mShareAdapter.getEditModeLiveData().getValue())) {
                return;
            }
            openSearchPage();
        });
        setupFileShareButton();
    }

    public final void copyFiles() {
        if (ExceptionTipUtil.handleExceptionTip(getContext())) {
            return;
        }
        List<FileInfo> selected = SelectionManager.copyOf(mShareAdapter.getFirstFileList());
        if (selected.isEmpty()) {
            NasToastUtil.showToast(R.string.select_share_tip);
            return;
        }
        // Copy is started with operation code 6 and move with code 5, both through
        // FileCopyMoveActivity, and edit mode ends right after launch.
        FileCopyOptions copyMoveParams = new FileCopyOptions(selected, 6, false, false, false);
        FileCopyMoveActivity.start(mActivity, copyMoveParams);
        mShareAdapter.exitEditMode();
    }

    public final void moveFiles() {
        List<FileInfo> selected = SelectionManager.copyOf(mShareAdapter.getFirstFileList());
        if (ExceptionTipUtil.handleExceptionTip(getContext())) {
            return;
        }
        if (selected.isEmpty()) {
            NasToastUtil.showToast(R.string.select_share_tip);
            return;
        }
        FileCopyOptions copyMoveParams = new FileCopyOptions(selected, 5, false, false, false);
        FileCopyMoveActivity.start(mActivity, copyMoveParams);
        mShareAdapter.exitEditMode();
    }

    public final void updateScrollBar() {
        // Counts children across all groups. Example: 60 items and no controller yet builds one;
        // 60 items on a later call finds a controller and takes the else branch, turning off the
        // native vertical scrollbar.
        int groupCount = mShareAdapter.getGroupCount();
        int total = 0;
        for (int i = 0; i < groupCount; ++i) {
            total += mShareAdapter.getChildrenCount(i);
        }
        if (total > 50 && mScrollHelper == null) {
            mScrollHelper = new ScrollControllerBuilder(mBinding.recyclerView).useDefaultStyle().build();
        } else {
            mBinding.recyclerView.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * Replaces one section by flag, recomputes emptiness and reports it with viewFlag to the
     * activity when attached.
     */
    public void updateContent(List<FileInfo> fileList, int fileModuleFlag, int viewFlag) {
        if (fileList == null || fileList.isEmpty()) {
            mContentMap.remove(fileModuleFlag);
        } else {
            mContentMap.put(fileModuleFlag, new FileContentEntity(fileModuleFlag, fileList));
        }
        // 判断最近文件 个人+公共是否全部为空
        mIsContentEmpty = mContentMap.isEmpty();
        if (getActivity() != null) {
            NasFileManageActivity activity = (NasFileManageActivity) getActivity();
            activity.onDataChanged(viewFlag, mIsContentEmpty, mIsEditMode);
        }
        mShareAdapter.setEmptyState(mIsContentEmpty);
        if (mIsContentEmpty) {
            // An empty screen passes an empty list and skips the scroll bar update.
            mShareAdapter.setFileList(Collections.EMPTY_LIST);
            return;
        }
        List<FileContentEntity> list = new ArrayList<>(mContentMap.values());
        // HashMap order is not defined, so sorting by flag keeps records above the polled list.
        list.sort(Comparator.comparingInt(FileContentEntity::getFileModuleFlag));
        mShareAdapter.setFileList(list);
        updateScrollBar();
    }

    /**
     * On create
     *
     * @param savedInstanceState saved instance state
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity through mActivity, which onAttach sets first, so other fragments
        // of the same activity share this view model.
        mFileViewModel = new ViewModelProvider(mActivity).get(FileViewModel.class);
    }

    /**
     * On create view
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState saved instance state
     * @return View
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentFileManageBinding.inflate(inflater, container, false);
        // initViews must run first: it creates the adapter that loadData, observeRefreshEvents and
        // setupClickListeners use.
        initViews();
        loadData();
        observeRefreshEvents();
        setupClickListeners();
        return mBinding.getRoot();
    }

    /**
     * On destroy
     */
    @Override
    public void onDestroy() {
        // Clears the disposable collections held by DbSyncController and FileManageUtil.
        DbSyncController.getDisposables().clear();
        FileManageUtil.getDisposables().clear();
        mScrollHelper = null;
        super.onDestroy();
        // 取消注册文件加载失败事件
        EventBus.getDefault().unregister(EventId.FILE_LOAD_RESULT, mFileLoadFailListener);
        mSelectTopBar = null;
        mBackButton = null;
        mSelectAllButton = null;
        mSelectCountText = null;
        mTitleBar = null;
        mLlBar = null;
        if (mUiHandler != null) {
            // Drops any pending refresh message so it cannot touch the binding after destroy.
            mUiHandler.removeCallbacksAndMessages(null);
            mUiHandler = null;
        }
    }

    /**
     * On destroy view
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the task lets the next onCreateView start polling again for the new view.
        mCyclicQueryTask = null;
    }

    /**
     * On resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // 观察编辑状态与选中数目变化
        observeSelectionState();
        // Paired with the unregister in removeObservers, so the listener is registered only while
        // resumed.
        EventBus.getDefault().register(EventId.FILE_LOAD_RESULT, mFileLoadFailListener);
    }

    /**
     * On pause
     */
    @Override
    public void onPause() {
        super.onPause();
        removeObservers();
    }

    /**
     * Removes the edit and selection observers added on resume, so repeated resumes do not stack
     * duplicates.
     */
    public final void removeObservers() {
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        mShareAdapter.getEditModeLiveData().removeObservers(lifecycleOwner);
        mShareAdapter.getSelectedLiveData().removeObservers(lifecycleOwner);
        // 取消注册文件加载失败事件
        EventBus.getDefault().unregister(EventId.FILE_LOAD_RESULT, mFileLoadFailListener);
    }

    /**
     * On activity result
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param data data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 105, once permission 20 is held, the file stored in FileManageUtil's
        // pendingFileInfo is shared.
        if (requestCode == 105 && PermissionUtils.hasPermission(20)) {
            FileManageUtil.shareFile(FileManageUtil.getInstance().pendingFileInfo, getActivity());
        }
    }

    /**
     * On attach
     *
     * @param context context
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    /**
     * Handle back press
     *
     * @return boolean
     */
    @Override
    public boolean handleBackPress() {
        // In edit mode the adapter decides whether back is consumed; otherwise false lets the host
        // handle it.
        if (mShareAdapter != null && mShareAdapter.isEditMode()) {
            return this.mShareAdapter.handleBack();
        } else {
            return false;
        }
    }

    /**
     * Menu callback holding the fragment and the selection it was opened for; every action first
     * ends edit mode.
     */
    private static class ShareConfirmCallback extends FileManageUtil.MenuActionCallback {
        private final FileManageFragment fragment;

        // 文件列表
        List mSelected;

        ShareConfirmCallback(FileManageFragment fragment, List selected) {
            this.fragment = fragment;
            this.mSelected = selected;
        }

        @Override
        public void onDone() {
            fragment.mShareAdapter.exitEditMode();
        }

        @Override
        public void onUpload() {
            fragment.mShareAdapter.exitEditMode();
        }

        @Override
        public void onDownload() {
            fragment.mShareAdapter.exitEditMode();
            // With permission 30 the selected files go to the save-location picker; otherwise the
            // permission activity is started for code 30.
            if (PermissionUtils.hasPermission(30)) {
                SystemFileAddressActivity.launch(fragment.mActivity, mSelected, false);
            } else {
                fragment.startActivity(PermissionActivity.createIntent(30));
            }
        }
    }
}
