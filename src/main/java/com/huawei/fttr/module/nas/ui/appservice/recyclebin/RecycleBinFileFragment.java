/*
 * Shows two recycle-bin lists, personal and shared, in one fragment and lets the user select,
 * restore, delete or clear their items. onCreateView inflates the binding, looks up selection and
 * edit-mode views in the host activity's layout, builds both adapters, wires the click listeners
 * and hands two polling loaders a fetch lambda and an observer that fills the matching adapter.
 * The shareIndex and currentAdapter fields decide which list every action works on, and
 * clearSelection keeps the selection and edit mode in step when tabs change. Delete and restore
 * pick a grouped task, a direct call or a plain call based on device ability checks and a
 * large-folder check, and report progress through a MoveFileDialog.
 */
package com.huawei.fttr.module.nas.ui.appservice.recyclebin;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.ui.CyclicqueryTask;
import com.huawei.fttr.module.nas.ui.albummanage.BackHandler;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.AccountManager;
import unnamed.StorageDialogUtil;
import unnamed.FileQueryManager;
import unnamed.FragmentRecycleBinFileBinding;
import androidx.lifecycle.Observer;
import unnamed.LiveValue;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.RecycleBinFileAdapter;
import unnamed.StatusBarUtil;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

public class RecycleBinFileFragment extends Fragment implements BackHandler {

    /**
     * Values of shareIndex; the tab clicks in setListeners pass these to switchShareIndex.
     */
    public static final int SHARE_INDEX_PERSONAL = 0;

    public static final int SHARE_INDEX_SHARED = 1;

    public static final String TAG = "RecycleBinFileFragment";

    /**
     * Whether every item of the current list is selected; it drives the select-all icon and
     * decides what the next select-all tap does.
     */
    public final LiveValue<Boolean> selectAllState = new LiveValue<>();

    public FileViewModel viewModel;

    public CyclicqueryTask<List<FileInfo>> personalLoader;

    public CyclicqueryTask<List<FileInfo>> sharedLoader;

    public RecycleBinFileAdapter personalAdapter;

    public RecycleBinFileAdapter sharedAdapter;

    public RecycleBinFileAdapter currentAdapter;

    /**
     * Starts at 0, so the personal list is the one shown first.
     */
    public int shareIndex;

    public FragmentRecycleBinFileBinding binding;

    public CompositeDisposable disposables = new CompositeDisposable();

    public FragmentActivity hostActivity;

    public View selectTopBar;

    public ImageView backView;

    public ImageView selectAllView;

    public TextView selectCountView;

    public View topBar;

    public ImageView editModeView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other context throws
        // ClassCastException here.
        hostActivity = (FragmentActivity) context;
        viewModel = new ViewModelProvider(this).get(FileViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(hostActivity, R.color.nasTextNormalColor);
        StatusBarUtil.setStatusBarDarkFont(hostActivity, !StatusBarUtil.isDarkMode(hostActivity));
        binding = FragmentRecycleBinFileBinding.inflate(inflater, container, false);
        // Order matters: bindViews builds the adapters (through initRecyclerViews) and finds the
        // activity views that setListeners and observeState use immediately.
        bindViews();
        setListeners();
        observeState();
        return binding.getRoot();
    }

    private void bindViews() {
        // These views come from the activity's layout, not this fragment's binding, so they must
        // exist there; a missing id gives null and the listener setup below would throw.
        selectTopBar = hostActivity.findViewById(R.id.file_select_top_bar);
        backView = hostActivity.findViewById(R.id.file_iv_back);
        selectAllView = hostActivity.findViewById(R.id.file_iv_select_all);
        selectCountView = hostActivity.findViewById(R.id.file_tv_select_count);
        topBar = hostActivity.findViewById(R.id.iv_top_bar);
        editModeView = hostActivity.findViewById(R.id.change_file_edit_mode);
        initRecyclerViews();
    }

    private void setListeners() {
        binding.personalTabText.setOnClickListener(v -> switchShareIndex(SHARE_INDEX_PERSONAL));
        binding.sharedTabText.setOnClickListener(v -> switchShareIndex(SHARE_INDEX_SHARED));
        // Both adapters exist at this point, because initRecyclerViews ran inside bindViews.
        currentAdapter = shareIndex == SHARE_INDEX_PERSONAL ? personalAdapter : sharedAdapter;
        // The edit toggle belongs to the activity and outlives this fragment's view, so a listener
        // is attached only when none is present. The lambda reads currentAdapter at click time, so
        // it follows later tab switches.
        if (!editModeView.hasOnClickListeners()) {
            editModeView.setOnClickListener(v -> currentAdapter.switchEditMode());
        }
        selectAllView.setOnClickListener(v -> {
            // Only a stored false makes this tap select everything; a stored true, or no value
            // yet, makes it deselect.
            boolean selectAll = Boolean.FALSE.equals(selectAllState.getValue());
            currentAdapter.selectAll(selectAll);
            selectAllState.postValue(selectAll);
        });
        backView.setOnClickListener(v -> clearSelection());
        binding.clearAllButton.setOnClickListener(v -> {
            // When the tip helper returns true, the click is dropped before any dialog opens; the
            // restore and delete buttons below use the same guard.
            if (ExceptionTipUtil.handleExceptionTip(getContext())) {
                return;
            }
            showClearAllConfirm();
        });
        binding.restoreButton.setOnClickListener(v -> {
            if (ExceptionTipUtil.handleExceptionTip(getContext())) {
                return;
            }
            onRestoreClick();
        });
        binding.deleteButton.setOnClickListener(v -> {
            if (ExceptionTipUtil.handleExceptionTip(getContext())) {
                return;
            }
            showDeleteConfirm();
        });
    }

    private void initRecyclerViews() {
        GridLayoutMgr personalLayoutManager = new GridLayoutMgr(hostActivity, 1);
        // The second argument is false here and true for the shared adapter; it is the only
        // difference between the two lists' setup.
        personalAdapter = new RecycleBinFileAdapter(hostActivity, false);
        binding.personalRecyclerView.setLayoutManager(personalLayoutManager);
        binding.personalRecyclerView.setAdapter(personalAdapter);
        ((SimpleItemAnimator) binding.personalRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.personalRecyclerView.getItemAnimator().setChangeDuration(0);

        GridLayoutMgr sharedLayoutManager = new GridLayoutMgr(hostActivity, 1);
        sharedAdapter = new RecycleBinFileAdapter(hostActivity, true);
        binding.sharedRecyclerView.setLayoutManager(sharedLayoutManager);
        binding.sharedRecyclerView.setAdapter(sharedAdapter);
        ((SimpleItemAnimator) binding.sharedRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.sharedRecyclerView.getItemAnimator().setChangeDuration(0);
    }

    private void observeState() {
        // Loaders start before the observers below are attached; both use getViewLifecycleOwner,
        // so this must run after the view exists.
        initLoaders();
        // These observers use the view lifecycle as owner, so they are removed with this
        // fragment's view.
        selectAllState.observe(getViewLifecycleOwner(), isSelectAll -> selectAllView.setImageResource(
            isSelectAll ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall));
        // Both adapters feed the same setEditMode, so the shared bars reflect whichever list last
        // changed edit mode.
        personalAdapter.getEditModeData().observe(getViewLifecycleOwner(), isShowSelect -> setEditMode(isShowSelect));
        // Mirrors onSelectionCountChanged but compares against the personal list. For example, 3
        // selected of 3 items marks select-all true, and 0 selected marks it false and disables
        // the restore and delete buttons.
        personalAdapter.getSelectedCountData().observe(getViewLifecycleOwner(), size -> {
            selectCountView.setText(String.format(getString(R.string.selected_item_count), size));
            boolean showDialog = size != 0;
            selectAllState.postValue(showDialog && size == personalAdapter.getItemCount());
            updateSelectionButtons(showDialog);
        });
        sharedAdapter.getEditModeData().observe(getViewLifecycleOwner(), isShowSelect -> setEditMode(isShowSelect));
        sharedAdapter.getSelectedCountData().observe(getViewLifecycleOwner(), this::onSelectionCountChanged);
    }

    /**
     * Handles selection count changes for the shared list. For example, 2 selected of 5 items
     * writes "2" into the count text, sets select-all false and enables the buttons.
     */
    private void onSelectionCountChanged(Integer size) {
        selectCountView.setText(String.format(getString(R.string.selected_item_count), size));
        boolean showDialog = size != 0;
        selectAllState.postValue(showDialog && size == sharedAdapter.getItemCount());
        updateSelectionButtons(showDialog);
    }

    /**
     * Starts polling the personal and shared recycle bin lists.
     */
    public final void initLoaders() {
        // A null or empty result clears the adapter and turns on its empty view; otherwise the
        // adapter gets only what filterTopLevelFiles keeps. The empty-state controls are updated
        // only when this list is the one on screen; the shared observer below follows the same
        // rules.
        Observer<List<FileInfo>> personalObserver = items -> {
            if (items == null || items.isEmpty()) {
                personalAdapter.setData(Collections.emptyList());
                personalAdapter.setShowEmptyView(true);
            } else {
                personalAdapter.setData(viewModel.filterTopLevelFiles(items));
            }
            if (shareIndex == SHARE_INDEX_PERSONAL) {
                updateEmptyState(personalAdapter.isDataEmpty());
            }
        };
        Observer<List<FileInfo>> sharedObserver = items -> {
            if (items == null || items.isEmpty()) {
                sharedAdapter.setData(Collections.emptyList());
                sharedAdapter.setShowEmptyView(true);
            } else {
                sharedAdapter.setData(viewModel.filterTopLevelFiles(items));
            }
            if (shareIndex == SHARE_INDEX_SHARED) {
                updateEmptyState(sharedAdapter.isDataEmpty());
            }
        };

        // Loaders are created once per fragment view and are bound to its lifecycle, so each view
        // has a single poll.
        if (personalLoader == null) {
            personalLoader = new CyclicqueryTask<>();
            // The fetch lambda reads the current device id on every run; false asks for the
            // personal list and true, below, for the shared one.
            personalLoader.startPolling(TAG, getViewLifecycleOwner(), personalObserver,
                () -> viewModel.loadDeletedFiles(AccountManager.getInstance().getCurrentDeviceId(), false));
        }
        if (sharedLoader == null) {
            sharedLoader = new CyclicqueryTask<>();
            sharedLoader.startPolling(TAG, getViewLifecycleOwner(), sharedObserver,
                () -> viewModel.loadDeletedFiles(AccountManager.getInstance().getCurrentDeviceId(), true));
        }
    }

    /**
     * A disabled state is shown as alpha 0.29 on both buttons, matching DISABLED_ALPHA in the
     * activity.
     */
    public final void updateSelectionButtons(boolean isShowSelect) {
        binding.restoreButton.setEnabled(isShowSelect);
        binding.deleteButton.setEnabled(isShowSelect);
        binding.restoreButton.setAlpha(isShowSelect ? 1 : 0.29f);
        binding.deleteButton.setAlpha(isShowSelect ? 1 : 0.29f);
    }

    /**
     * An empty list hides both the edit toggle and clear-all, since neither has anything to act
     * on.
     */
    public final void updateEmptyState(boolean isEmpty) {
        editModeView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.clearAllButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies visibility for the list on screen, which also brings back the edit toggle
        // hidden in onPause when that list has data.
        if (shareIndex == SHARE_INDEX_PERSONAL) {
            updateEmptyState(personalAdapter.isDataEmpty());
        } else {
            updateEmptyState(sharedAdapter.isDataEmpty());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The edit toggle lives in the activity layout, so it is hidden while this fragment is
        // paused.
        editModeView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Resetting the loaders lets initLoaders create fresh ones bound to the next view's
        // lifecycle.
        personalLoader = null;
        sharedLoader = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Runs when the fragment itself is destroyed, not just its view.
        disposables.clear();
        super.onDestroy();
    }

    private void switchShareIndex(int shareIndex) {
        // Tapping the tab already shown does nothing, so the selection is kept.
        if (shareIndex == this.shareIndex) {
            return;
        }
        // Runs before shareIndex changes, so edit mode ends on the list being left.
        clearSelection();
        this.shareIndex = shareIndex;
        boolean isSharedIndex = shareIndex == SHARE_INDEX_SHARED;
        currentAdapter = shareIndex == SHARE_INDEX_SHARED ? sharedAdapter : personalAdapter;
        boolean isEmpty = isSharedIndex ? sharedAdapter.isDataEmpty() : personalAdapter.isDataEmpty();
        updateEmptyState(isEmpty);
        // The selected tab gets the orange color and a visible indicator; the other gets black
        // text and a hidden indicator.
        binding.personalTabText.setTextColor(hostActivity.getColor(isSharedIndex
            ? R.color.nas_text_black_v3
            : R.color.nas_theme_orange_v3));
        binding.sharedTabText.setTextColor(hostActivity.getColor(isSharedIndex
            ? R.color.nas_theme_orange_v3
            : R.color.nas_text_black_v3));
        binding.personalTabIndicator.setVisibility(isSharedIndex ? View.GONE : View.VISIBLE);
        binding.sharedTabIndicator.setVisibility(!isSharedIndex ? View.GONE : View.VISIBLE);
    }

    /**
     * Edit mode swaps the activity's top bar for the selection bar and the tab row for the bottom
     * operation bar; leaving it reverses both.
     */
    public final void setEditMode(boolean isEdit) {
        selectTopBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        binding.bottomOperationBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        topBar.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        binding.tabContainer.setVisibility(!isEdit ? View.VISIBLE : View.GONE);
    }

    public final void showClearAllConfirm() {
        Resources res = getResources();
        // Title and description are both formatted with the nas_file string as their argument.
        String title = res.getString(R.string.recycle_bin_clear_tile, res.getString(R.string.nas_file));
        String content = res.getString(R.string.recycle_bin_clear_desc, res.getString(R.string.nas_file));
        StorageDialogUtil.showConfirmDialog(hostActivity,
            title,
            content,
            R.string.recycle_bin_clear,
            getContext().getColor(R.color.nas_dialog_pos_button),
            R.string.nas_cancel,
            getContext().getColor(R.color.text_view_drawable_color),
            new NasCommonDialog.OnClickResultCallback() {
                @Override
                public void onConfirm() {
                    MoveFileDialog fileDialog = new MoveFileDialog(true, 1);
                    fileDialog.showMoveDialog(hostActivity, R.string.file_deleting);
                    fileDialog.setFinishActivity(false);
                    // Passing true makes deleteFiles take every item of the current list instead
                    // of the selection.
                    deleteFiles(fileDialog, true);
                }
            });
    }

    public final void showDeleteConfirm() {
        Resources res = getResources();
        String title = res.getString(R.string.recycle_bin_delete_title);
        String content = res.getString(R.string.recycle_bin_delete_desc);
        StorageDialogUtil.showConfirmDialog(hostActivity,
            title,
            content,
            R.string.nas_delete,
            getContext().getColor(R.color.nas_dialog_pos_button),
            R.string.nas_cancel,
            getContext().getColor(R.color.text_view_drawable_color),
            new NasCommonDialog.OnClickResultCallback() {
                @Override
                public void onConfirm() {
                    MoveFileDialog fileDialog = new MoveFileDialog(true, 1);
                    fileDialog.showMoveDialog(hostActivity, R.string.file_deleting);
                    fileDialog.setFinishActivity(false);
                    deleteFiles(fileDialog, false);
                    // deleteFiles has already read the selected items before this call, so
                    // clearing the selection here does not change what gets deleted.
                    clearSelection();
                }
            });
    }

    /**
     * Takes all or selected items of the list on screen. Without async support, or when
     * checkLargeFolder reports false, the work goes to reportDeleteResult; otherwise it goes to
     * deleteWithGroupCheck.
     */
    public final void deleteFiles(MoveFileDialog dialog, boolean isClearAll) {
        List<FileInfo> deleteFileList;
        if (shareIndex == SHARE_INDEX_PERSONAL) {
            deleteFileList = isClearAll ? personalAdapter.getAllItems() : personalAdapter.getSelectedItems();
        } else {
            deleteFileList = isClearAll ? sharedAdapter.getAllItems() : sharedAdapter.getSelectedItems();
        }
        if (!OntAbilityModel.getInstance().isAsyncTaskSupported()) {
            reportDeleteResult(deleteFileList, dialog, isClearAll);
            return;
        }
        viewModel.getFileManageModel()
            .checkLargeFolder(deleteFileList)
            .observe(getViewLifecycleOwner(),
                isSupportAsyncTask -> {
                    if (isSupportAsyncTask) {
                        deleteWithGroupCheck(deleteFileList, dialog);
                    } else {
                        reportDeleteResult(deleteFileList, dialog, isClearAll);
                    }
                });
    }

    /**
     * Uses a grouped task only when the device can give group ids and the returned id is nonzero;
     * in every other case it deletes without a group. Both paths pass operation code 12.
     */
    public final void deleteWithGroupCheck(List<FileInfo> deleteFileList, MoveFileDialog dialog) {
        if (!OntAbilityModel.getInstance().isGetGroupIdSupported()) {
            deleteDirect(deleteFileList, dialog);
            return;
        }
        viewModel.getFileManageModel()
            .getGroupTaskId()
            .observe(getViewLifecycleOwner(), groupId -> {
                if (groupId != 0L) {
                    deleteGroupTask(deleteFileList, groupId, dialog);
                } else {
                    deleteDirect(deleteFileList, dialog);
                }
            });
    }

    /**
     * Each emission updates the dialog's progress. Emissions where isSuccess() is false stop
     * there; one that reports success dismisses the dialog and picks a toast from the counts. For
     * example, total 5 and fail 5 gives the failure toast, total 5 and finish 5 gives success, and
     * total 5 and finish 3 gives the partial toast.
     */
    public final void reportDeleteResult(List<FileInfo> deleteFileList, MoveFileDialog dialog, boolean isClearAll) {
        viewModel.transferFiles(deleteFileList, true, false)
            .observe(getViewLifecycleOwner(),
                result -> {
                    dialog.updateProgress(result, getActivity(), false, 1);
                    if (!result.isSuccess()) {
                        return;
                    }
                    dialog.dismissDialog();
                    if (result.totalCount == result.failCount) {
                        LogUtils.logInfo(TAG, "recycle bin file clear fail! currentShareIndex = " + shareIndex);
                        NasToastUtil.showToast(isClearAll
                            ? R.string.clear_all_fail : R.string.delete_failed);
                    } else if (result.totalCount == result.finishCount) {
                        NasToastUtil.showToast(isClearAll
                            ? R.string.clear_all_success : R.string.delete_success);
                    } else {
                        NasToastUtil.showToast(isClearAll
                            ? R.string.partial_clear_all_fail : R.string.partial_delete_failed);
                    }
                });
    }

    /**
     * Progress goes to the dialog, which closes on the first successful result; this path shows no
     * result toast.
     */
    public final void deleteGroupTask(List<FileInfo> deleteFileList, long groupId, MoveFileDialog dialog) {
        viewModel.getFileManageModel()
            .submitFileOperation(deleteFileList, groupId, 12)
            .observe(getViewLifecycleOwner(),
                result -> {
                    dialog.updateProgress(result, getActivity(), false, 1);
                    if (result.isSuccess()) {
                        dialog.dismissDialog();
                    }
                });
    }

    public final void deleteDirect(List<FileInfo> deleteFileList, MoveFileDialog dialog) {
        viewModel.getFileManageModel()
            .deleteFilesWithoutGroup(deleteFileList, null, 12)
            .observe(getViewLifecycleOwner(),
                result -> {
                    dialog.updateProgress(result, getActivity(), false, 1);
                    if (result.isSuccess()) {
                        dialog.dismissDialog();
                    }
                });
    }

    /**
     * The dialog opens before any check, so it is shown on every restore path. Without async
     * support, restoreItems runs; otherwise checkLargeFolder on the selected items chooses between
     * startRestoreTask and restoreItems.
     */
    public final void onRestoreClick() {
        MoveFileDialog fileDialog = new MoveFileDialog(true, 9);
        fileDialog.showMoveDialog(getActivity(), R.string.restoring);
        fileDialog.setFinishActivity(false);
        if (!OntAbilityModel.getInstance().isAsyncTaskSupported()) {
            restoreItems(fileDialog);
            return;
        }
        final List<FileInfo> restoreList = shareIndex == SHARE_INDEX_PERSONAL
            ? personalAdapter.getSelectedItems() : sharedAdapter.getSelectedItems();
        viewModel.getFileManageModel()
            .checkLargeFolder(restoreList)
            .observe(getViewLifecycleOwner(), isSupportAsyncTask -> {
                if (isSupportAsyncTask) {
                    startRestoreTask(restoreList, fileDialog);
                } else {
                    restoreItems(fileDialog);
                }
            });
    }

    public final void startRestoreTask(List<FileInfo> restoreList, MoveFileDialog fileDialog) {
        // Tapping hide shows the batch note dialog and stops the model's retries.
        fileDialog.setHideClickListener(view -> {
            fileDialog.showBatchNoteDialog(getActivity());
            viewModel.getFileManageModel().stopRetries();
        });
        // Same rule as deleteWithGroupCheck: a grouped task only with group-id support and a
        // nonzero id.
        if (OntAbilityModel.getInstance().isGetGroupIdSupported()) {
            viewModel.getFileManageModel()
                .getGroupTaskId()
                .observe(getViewLifecycleOwner(), groupId -> {
                    if (groupId != 0L) {
                        restoreGroupTask(restoreList, groupId, fileDialog);
                    } else {
                        restoreDirect(restoreList, fileDialog);
                    }
                });
        } else {
            restoreDirect(restoreList, fileDialog);
        }
        // Runs as soon as the requests are issued, before any result arrives; restoreList was
        // already taken, so the work is unaffected.
        clearSelection();
    }

    /**
     * Reports progress with code 9, the same code given to the dialog in onRestoreClick, and
     * dismisses on success without a toast.
     */
    public final void restoreDirect(List<FileInfo> restoreList, MoveFileDialog fileDialog) {
        viewModel.getFileManageModel()
            .deleteFilesWithoutGroup(restoreList, null, 9)
            .observe(getViewLifecycleOwner(),
                result -> {
                    fileDialog.updateProgress(result, getActivity(), false, 9);
                    if (result.isSuccess()) {
                        fileDialog.dismissDialog();
                    }
                });
    }

    /**
     * Submits the restore as part of the given group and dismisses the dialog on the first
     * successful result.
     */
    public final void restoreGroupTask(List<FileInfo> restoreList, long groupId, MoveFileDialog fileDialog) {
        viewModel.getFileManageModel()
            .submitFileOperation(restoreList, groupId, 9)
            .observe(getViewLifecycleOwner(),
                result -> {
                    fileDialog.updateProgress(result, getActivity(), false, 9);
                    if (result.isSuccess()) {
                        fileDialog.dismissDialog();
                    }
                });
    }

    /**
     * Collects the selected files off the main thread, then observes the restore on the main thread.
     */
    public final void restoreItems(MoveFileDialog fileDialog) {
        NasThreadUtil.runInBackground(() -> {
            // collectSelectedFiles queries folder contents, which is why it runs off the main
            // thread.
            List<FileInfo> exportMediaNeedRestoreList = collectSelectedFiles();
            NasThreadUtil.runOnMainThread(() -> {
                viewModel.deleteFiles(exportMediaNeedRestoreList)
                    .observe(this.getViewLifecycleOwner(),
                        result -> {
                            fileDialog.updateProgress(result, getActivity(), false, 9);
                            if (!result.isSuccess()) {
                                return;
                            }
                            fileDialog.dismissDialog();
                            // Same count rules as reportDeleteResult. resetAll(false) runs in the
                            // background after full or partial success, but not when every file
                            // failed.
                            if (result.totalCount == result.failCount) {
                                LogUtils.logInfo(TAG, "restore file delete fail: " + shareIndex);
                                NasToastUtil.showToast(R.string.restore_fail);
                            } else if (result.totalCount == result.finishCount) {
                                NasToastUtil.showToast(R.string.restore_success);
                                NasThreadUtil.runInBackground(() -> viewModel.getFileManageModel().resetAll(false));
                            } else {
                                NasToastUtil.showToast(R.string.partial_restore_fail);
                                NasThreadUtil.runInBackground(() -> viewModel.getFileManageModel().resetAll(false));
                            }
                        });
                // Runs once, right after the observer is attached, not when results arrive; the
                // selection was already read in the background step.
                clearSelection();
            });
        });
    }

    /**
     * Reads the selection of the list on screen and expands any folders in it.
     */
    public final List<FileInfo> collectSelectedFiles() {
        if (shareIndex == SHARE_INDEX_PERSONAL) {
            return expandFolders(personalAdapter.getSelectedItems());
        }
        return expandFolders(sharedAdapter.getSelectedItems());
    }

    /**
     * Returns the given files plus, recursively, the contents of every folder among them.
     */
    public final List<FileInfo> expandFolders(List<FileInfo> files) {
        // Each call keeps the given files and then recurses on the children of the folders among
        // them, stopping at a level with no folders. For example, [a.txt, dirA], where dirA holds
        // [b.txt, dirB] and dirB holds [c.txt], gives [a.txt, dirA, b.txt, dirB, c.txt].
        List<FileInfo> allFile = new ArrayList<>(files);
        List<FileInfo> folderList = files.stream().filter(FileInfo::isFolder).collect(Collectors.toList());
        if (!folderList.isEmpty()) {
            List<FileInfo> subFiles = FileQueryManager.getInstance().queryChildFiles(folderList, 1);
            allFile.addAll(expandFolders(subFiles));
        }
        return allFile;
    }

    @Override
    public boolean handleBackPress() {
        return clearSelection();
    }

    public boolean clearSelection() {
        // Select-all is reset first, then edit mode ends on the list shown; the return value is
        // exitEditMode's result.
        selectAllState.postValue(false);
        if (shareIndex == SHARE_INDEX_PERSONAL) {
            return personalAdapter.exitEditMode();
        } else {
            return sharedAdapter.exitEditMode();
        }
    }
}
