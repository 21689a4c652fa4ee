/*
 * Shows offline cloud download tasks in three stacked sections (downloading, finished, failed),
 * each a CloudTaskFrameLayout backed by its own paging CloudTaskAdapter. onCreateView builds the
 * adapters and takes both view models from the host activity, onViewCreated builds the sections
 * and wires their clicks, and onResume registers the task, count, message and selection observers
 * that onPause removes or resets for the view owner. Status counts from CloudTransferViewModel
 * drive section visibility, title numbers and the empty-state LiveData. Bulk pause, resume, clear
 * and delete requests go through the view model, and its Message results clear the busy flag,
 * close the loading dialog and toast on failure.
 */
package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.fttr.module.nas.R;

import unnamed.CloudTaskRepository;
import unnamed.CloudTransferViewModel;
import unnamed.StorageDialogUtil;
import unnamed.LiveValue;
import unnamed.NasCommonDialog;
import unnamed.NasFileUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferCenterViewModel;
import unnamed.UpDownTaskBinding;
import kotlin.Unit;
import androidx.paging.LoadState;

public class OfflineDownloadTaskCenterFragment extends Fragment {
    /**
     * Passed to observeCloudTasks and to MoreCloudTaskActivity; the no-argument constructor leaves
     * it at the int default of 0.
     */
    public int cloudType;
    /**
     * Set by the pause/resume-all click and cleared by any message from the view model, so a
     * second bulk toggle is refused with a toast until a result arrives.
     */
    public boolean operating = false;

    /**
     * A section shows its "more" entry once its count reaches this value: 30 running tasks show
     * it, 29 do not.
     */
    public static final int MORE_BUTTON_THRESHOLD = 30;

    public UpDownTaskBinding binding;

    public CloudTaskFrameLayout downloadingTaskLayout;

    public CloudTaskFrameLayout finishedTaskLayout;

    public CloudTaskFrameLayout failedTaskLayout;

    public TransferCenterViewModel selectionViewModel;

    public CloudTransferViewModel taskViewModel;

    public CloudTaskAdapter downloadingAdapter;

    public CloudTaskAdapter finishedAdapter;

    public CloudTaskAdapter failedAdapter;

    /**
     * Starts true; observeTaskData later posts false whenever the summed task count is above zero.
     */
    public LiveValue<Boolean> emptyState = new LiveValue<>(true);

    /**
     * Created by the delete and clear-failed confirm callbacks and dismissed when a 30 or 40
     * message arrives.
     */
    public Dialog loadingDialog;

    /**
     * Looked up in the host activity, not in this fragment's binding, so the activity layout must
     * contain these ids.
     */
    public TextView selectCountView;

    public ImageView selectAllView;

    public OfflineDownloadTaskCenterFragment() {
    }

    public OfflineDownloadTaskCenterFragment(int cloudType) {
        this.cloudType = cloudType;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached by the fragment framework.
        binding = UpDownTaskBinding.inflate(LayoutInflater.from(getContext()), null, false);
        selectCountView = requireActivity().findViewById(R.id.tv_select_count);
        selectAllView = requireActivity().findViewById(R.id.iv_select_all);
        // Activity scope lets the host and this fragment share selection state and task data.
        selectionViewModel = new ViewModelProvider(requireActivity())
                .get(TransferCenterViewModel.class);
        taskViewModel = new ViewModelProvider(requireActivity())
                .get(CloudTransferViewModel.class);
        downloadingAdapter = new CloudTaskAdapter(requireActivity());
        finishedAdapter = new CloudTaskAdapter(requireActivity());
        failedAdapter = new CloudTaskAdapter(requireActivity());
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume registers the observers again, so removing them here keeps each resume from
        // stacking duplicates.
        taskViewModel.reset(getViewLifecycleOwner());
        selectionViewModel.getSelectionMode().removeObservers(getViewLifecycleOwner());
        selectionViewModel.getSelectionReset().removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs first so the sections start hidden and the no-data view shows until the first
        // counts arrive.
        observeTaskData();
        bindObservers();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sections are added to tasksList in this order, so downloading is on top and failed at
        // the bottom.
        downloadingTaskLayout = new CloudTaskFrameLayout(
                requireActivity(),
                downloadingAdapter,
                R.string.nas_downloading,
                R.string.transfer_opera_pause);
        // A selection change in any section recomputes the shared count, select-all icon and
        // delete button over all three adapters.
        downloadingTaskLayout.setCloudTaskCallBack(count -> updateSelectionUi());
        binding.tasksList.addView(downloadingTaskLayout);
        finishedTaskLayout = new CloudTaskFrameLayout(
                requireActivity(),
                finishedAdapter,
                R.string.transfer_status_finish,
                R.string.transfer_opera_clear);
        finishedTaskLayout.setCloudTaskCallBack(count -> updateSelectionUi());
        binding.tasksList.addView(finishedTaskLayout);
        failedTaskLayout = new CloudTaskFrameLayout(
                requireActivity(),
                failedAdapter,
                R.string.download_fail,
                R.string.transfer_opera_clear);
        failedTaskLayout.setCloudTaskCallBack(count -> updateSelectionUi());
        binding.tasksList.addView(failedTaskLayout);

        // These use the layouts built above, so they must run after them.
        setupPauseResumeClick();
        setupOperateClicks();
        setupLoadStateListener();
        setupItemActions();
    }

    public final void setupLoadStateListener() {
        downloadingAdapter.addLoadStateListener(combineLoadStates -> {
            // The label is refreshed only when the refresh load has finished.
            if (combineLoadStates.getRefresh() instanceof LoadState.NotLoading) {
                // Only the first loaded item decides the label; an empty list leaves it unchanged.
                if (downloadingAdapter.getItemCount() != 0) {
                    var task = downloadingAdapter.snapshot().get(0);
                    if (task == null) return Unit.INSTANCE;
                    // A uiStatus of -1 means no pending UI override, so the stored status is used;
                    // after pause-all sets uiStatus 2 the label becomes "resume", while status 0
                    // with uiStatus -1 gives "pause". Any value other than 0 gives "resume".
                    int status = task.getUiStatus() == -1 ? task.getStatus() : task.getUiStatus();
                    if (status == 0) {
                        downloadingTaskLayout.getOperateDesc().setText(getString(R.string.transfer_opera_pause));
                    } else {
                        downloadingTaskLayout.getOperateDesc().setText(getString(R.string.transfer_opera_resume));
                    }
                }
            }
            return Unit.INSTANCE;
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setupPauseResumeClick() {
        downloadingTaskLayout.setOperateClick(v -> {
            if (operating) {
                NasToastUtil.show(R.string.nas_operator_processing);
                return;
            }
            if (downloadingAdapter.getItemCount() == 0) return;
            var items = downloadingAdapter.snapshot().getItems();
            operating = true;
            // The current label text, not the task status, decides the direction of the toggle.
            if (getString(R.string.transfer_opera_pause).contentEquals(downloadingTaskLayout.getOperateDesc().getText())) {
                // The request runs off the main thread; the label and item states below change at
                // once without waiting for its result.
                NasThreadUtil.runInBackground(() -> taskViewModel.forcePauseAll());
                // Only items already loaded in the paging snapshot get the UI override; items not
                // yet paged in keep their status.
                for (CloudTask i : items) {
                    i.setUiStatus(2);
                }
                downloadingTaskLayout.getOperateDesc().setText(R.string.transfer_opera_resume);
            } else {
                NasThreadUtil.runInBackground(() -> taskViewModel.unpauseAll());
                for (CloudTask i : items) {
                    i.setUiStatus(0);
                }
                downloadingTaskLayout.getOperateDesc().setText(R.string.transfer_opera_pause);
            }
            // Every visible row may have changed, so the whole list is redrawn.
            downloadingAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Finished records clear through ClearRecordCallback without a loading dialog, while failed
     * records clear through LoadingDialogCallback, which shows one.
     */
    public final void setupOperateClicks() {
        // 清空已完成
        finishedTaskLayout.setOperateClick(v -> StorageDialogUtil.showConfirmDialog(getContext(), getString(R.string.ensure_clear_record),
                getString(R.string.delete_confirm_message), R.string.nas_delete,
                requireContext().getColor(R.color.nas_dialog_pos_button), R.string.nas_cancel,
                requireContext().getColor(R.color.nas_black), new ClearRecordCallback(this)
        ));
        // 清空失败
        failedTaskLayout.setOperateClick(v -> StorageDialogUtil.showConfirmDialog(getContext(), getString(R.string.ensure_clear_record),
                getString(R.string.delete_confirm_message), R.string.nas_delete,
                requireContext().getColor(R.color.nas_dialog_pos_button), R.string.nas_cancel,
                requireContext().getColor(R.color.nas_black), new LoadingDialogCallback(this)
        ));

        // Deletes the current selection from all three sections after the user confirms.
        binding.tvDelete.setOnClickListener(v -> StorageDialogUtil.showConfirmDialog(getActivity(), null, getString(R.string.transfer_delete), R.string.nas_delete,
                requireContext().getColor(R.color.nas_red), R.string.nas_cancel, requireContext().getColor(R.color.nas_black),
                new DeleteAllTasksCallback(this)));
    }

    public final void setupItemActions() {
        downloadingAdapter.setOnItemActionListener((position, item) -> {
            // a UI status other than -1 means an operation on the item is still in progress
            if (item == null || item.getUiStatus() != -1) {
                NasToastUtil.show(R.string.nas_operator_processing);
                return;
            }
            // Status 2 or 3 calls pauseItem and marks the row with uiStatus 0; status 0 or 1 calls
            // deleteItem and marks it with uiStatus 2; any other status does nothing.
            switch (item.getStatus()) {
                case 2, 3 -> {
                    taskViewModel.pauseItem(item);
                    item.setUiStatus(0);
                    downloadingAdapter.notifyItemChanged(position);
                }
                case 0, 1 -> {
                    taskViewModel.deleteItem(item);
                    item.setUiStatus(2);
                    downloadingAdapter.notifyItemChanged(position);
                }
            }
        });
        failedAdapter.setOnItemActionListener((position, item) -> {
            // Only status 3 items react here; there is no null or uiStatus check as in the
            // downloading handler.
            if (item.getStatus() == 3) {
                taskViewModel.pauseItem(item);
                failedAdapter.notifyItemChanged(position);
            }
        });
        // The last argument selects the list the activity opens: 1 for downloading, 2 for
        // finished, 4 for failed.
        downloadingTaskLayout.setMoreTaskClickListener(view -> MoreCloudTaskActivity.start(getContext(), 1,
                cloudType, 1));
        finishedTaskLayout.setMoreTaskClickListener(view -> MoreCloudTaskActivity.start(getContext(), 1,
                cloudType, 2));
        failedTaskLayout.setMoreTaskClickListener(view -> MoreCloudTaskActivity.start(getContext(), 1,
                cloudType, 4));
    }

    public final void bindObservers() {
        View.OnLongClickListener onLongClickListener = v -> {
            // A long press on any section turns selection mode on when it is false or unset;
            // returning false leaves the event unconsumed.
            if (Boolean.FALSE.equals(selectionViewModel.getSelectionMode().getValue())
                    || selectionViewModel.getSelectionMode().getValue() == null) {
                selectionViewModel.getSelectionMode().setValue(true);
            }
            return false;
        };
        downloadingTaskLayout.setLongClickListener(onLongClickListener);
        finishedTaskLayout.setLongClickListener(onLongClickListener);
        failedTaskLayout.setLongClickListener(onLongClickListener);

        // Edit mode on all sections and the bottom bar follow the shared selection flag together.
        selectionViewModel.getSelectionMode().observe(getViewLifecycleOwner(), selectable -> {
            downloadingTaskLayout.setEditMode(selectable);
            finishedTaskLayout.setEditMode(selectable);
            failedTaskLayout.setEditMode(selectable);
            binding.bottomBar.setVisibility(selectable ? View.VISIBLE : View.GONE);
        });
        // Any reset emission switches selection mode off, which through the observer above hides
        // the bottom bar.
        selectionViewModel.getSelectionReset().observe(getViewLifecycleOwner(), data ->
                selectionViewModel.getSelectionMode().setValue(false));
        selectAllView.setOnClickListener(v -> {
            // Empty sections count as fully selected, so the toggle clears every selection only
            // when each non-empty section is fully selected; otherwise it selects all in each
            // section that is not yet full.
            if (isAllSelected()) {
                downloadingAdapter.selectAll(false);
                finishedAdapter.selectAll(false);
                failedAdapter.selectAll(false);
                selectAllView.setImageResource(R.drawable.ic_public_selectall);
            } else {
                if (!downloadingAdapter.isAllSelected()) {
                    downloadingAdapter.selectAll(true);
                }
                if (!finishedAdapter.isAllSelected()) {
                    finishedAdapter.selectAll(true);
                }
                if (!failedAdapter.isAllSelected()) {
                    failedAdapter.selectAll(true);
                }
                selectAllView.setImageResource(R.drawable.ic_select_all_filled);
            }
        });
    }

    public final void observeTaskData() {
        downloadingTaskLayout.setVisibility(View.GONE);
        finishedTaskLayout.setVisibility(View.GONE);
        failedTaskLayout.setVisibility(View.GONE);
        binding.llTaskNoData.setVisibility(View.VISIBLE);
        // Starts observation for this cloud type before the item and count LiveData below are
        // read.
        taskViewModel.observeCloudTasks(getViewLifecycleOwner(), cloudType);
        // 下载中
        taskViewModel.getPendingItems().observe(getViewLifecycleOwner(), downloadingItems -> {
            // submitData is tied to the fragment lifecycle, while the observer itself follows the
            // view lifecycle.
            downloadingAdapter.submitData(getLifecycle(), downloadingItems);
        });
        // 已完成
        taskViewModel.getFinishedItems().observe(getViewLifecycleOwner(), finishedItems -> {
            finishedAdapter.submitData(getLifecycle(), finishedItems);
        });
        // 失败
        taskViewModel.getFailedItems().observe(getViewLifecycleOwner(), failedItems -> {
            failedAdapter.submitData(getLifecycle(), failedItems);
        });

        taskViewModel.getStatusCountsData().observe(getViewLifecycleOwner(), statusCounts -> {
            int downloading = NasFileUtils.unboxOrZero(statusCounts.get(CloudTaskRepository.runningNumKey));
            int finished = NasFileUtils.unboxOrZero(statusCounts.get(CloudTaskRepository.completedNumKey));
            int failed = NasFileUtils.unboxOrZero(statusCounts.get(CloudTaskRepository.errorCountKey));
            // For 5 running, 0 finished and 2 failed the total is 7: the downloading and failed
            // sections show, finished is hidden, the no-data view goes and emptyState becomes
            // false.
            int total = downloading + finished + failed;

            downloadingTaskLayout.setMoreTaskVisible(downloading >= MORE_BUTTON_THRESHOLD);
            downloadingTaskLayout.setTaskTitleNum(downloading);
            downloadingTaskLayout.setVisibility(downloading == 0 ? View.GONE : View.VISIBLE);
            finishedTaskLayout.setMoreTaskVisible(finished >= MORE_BUTTON_THRESHOLD);
            finishedTaskLayout.setTaskTitleNum(finished);
            finishedTaskLayout.setVisibility(finished == 0 ? View.GONE : View.VISIBLE);
            failedTaskLayout.setMoreTaskVisible(failed >= MORE_BUTTON_THRESHOLD);
            failedTaskLayout.setTaskTitleNum(failed);
            failedTaskLayout.setVisibility(failed == 0 ? View.GONE : View.VISIBLE);

            // Despite its name, noData is true when tasks exist, which hides the placeholder and
            // posts false to emptyState.
            boolean noData = total > 0;
            binding.llTaskNoData.setVisibility(noData ? View.GONE : View.VISIBLE);
            emptyState.postValue(!noData);
        });
        observeTaskMessages();
    }

    public final void observeTaskMessages() {
        taskViewModel.getMessages().observe(getViewLifecycleOwner(), message -> {
            // Cleared before the null check, so even a null or unknown message ends the busy
            // state.
            operating = false;
            if (message == null) return;
            // 10: pause result, 20: continue result, 30/40: clear or delete result
            switch (message.what) {
                case 10 ->
                        handlePauseResult(message);
                case 20 ->
                        handleContinueResult(message);
                case 30, 40 -> {
                    // The dialog is null or already closed when the finished-records clear ran,
                    // since that path shows none.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    handleClearResult(message);
                }
            }
        });
    }

    public final void handlePauseResult(Message message) {
        // Only arg1 == -1 shows a toast; any other value is treated as success and stays silent.
        if (message.arg1 == -1) NasToastUtil.show(R.string.nas_pause_task_fail);
    }

    public final void handleContinueResult(Message message) {
        if (message.arg1 == -1) NasToastUtil.show(R.string.nas_continue_task_fail);
    }

    public final void handleClearResult(Message message) {
        if (message.arg1 == -1) {
            NasToastUtil.show(R.string.nas_clear_task_fail);
        }
    }

    public final void updateSelectionUi() {
        int downloadingSelected = NasFileUtils.unboxOrZero(downloadingAdapter.getSelectedCountLiveData().getValue());
        int finishedSelected = NasFileUtils.unboxOrZero(finishedAdapter.getSelectedCountLiveData().getValue());
        int failedSelected = NasFileUtils.unboxOrZero(failedAdapter.getSelectedCountLiveData().getValue());
        // For 2 downloading, 0 finished and 3 failed selected this is 5: the text shows 5 and
        // delete is enabled at full alpha; at 0 delete is disabled and dimmed to 0.29.
        int selected = downloadingSelected + finishedSelected + failedSelected;
        selectCountView.setText(String.format(getString(R.string.selected_item_count), selected));
        selectAllView.setImageResource(isAllSelected()
                ? R.drawable.ic_select_all_filled
                : R.drawable.ic_public_selectall);
        binding.tvDelete.setEnabled(selected != 0);
        binding.tvDelete.setAlpha(selected == 0 ? 0.29f : 1.0f);
    }

    /**
     * Exposed as read-only LiveData so the host can observe but not set the empty state.
     */
    public LiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    public final boolean isAllSelected() {
        // A section with no items counts as fully selected, so with all three empty this returns
        // true.
        var isDownloadingSelected = downloadingAdapter.getItemCount() == 0 || downloadingAdapter.isAllSelected();
        var isFinishedSelected = finishedAdapter.getItemCount() == 0 || finishedAdapter.isAllSelected();
        var isFailedSelected = failedAdapter.getItemCount() == 0 || failedAdapter.isAllSelected();
        return isDownloadingSelected && isFinishedSelected && isFailedSelected;
    }

    /**
     * Static callback holding the fragment reference it needs to reach the adapters and view
     * models on confirm.
     */
    static class DeleteAllTasksCallback extends NasCommonDialog.OnClickResultCallback {
        private final OfflineDownloadTaskCenterFragment frag;

        public DeleteAllTasksCallback(OfflineDownloadTaskCenterFragment frag) {
            this.frag = frag;
        }

        @Override
        public void onConfirm() {
            var finishedItem = frag.finishedAdapter.getSelectedItems();
            var failedItems = frag.failedAdapter.getSelectedItems();
            // Failed selections are appended to the list returned for finished ones, and that
            // merged list is submitted next to the downloading selections.
            finishedItem.addAll(failedItems);
            // Stored on the fragment so the 30/40 message handler can dismiss it when the result
            // arrives.
            frag.loadingDialog = StorageDialogUtil.createLoadingDialog(frag.getContext(), frag.getString(R.string.nas_xlistview_header_hint_loading));
            frag.loadingDialog.show();
            frag.taskViewModel.submitItems(frag.downloadingAdapter.getSelectedItems(), finishedItem);
            // Leaving selection mode right after submitting hides the bottom bar through the
            // selection observer.
            frag.selectionViewModel.getSelectionMode().setValue(false);
        }
    }

    static class LoadingDialogCallback extends NasCommonDialog.OnClickResultCallback {
        private final OfflineDownloadTaskCenterFragment frag;

        public LoadingDialogCallback(OfflineDownloadTaskCenterFragment frag) {
            this.frag = frag;
        }
        @Override
        public void onConfirm() {
            // Shows a loading dialog and reports with false; the dialog stays until a 30 or 40
            // message arrives.
            frag.loadingDialog = StorageDialogUtil.createLoadingDialog(frag.getContext(), frag.getString(R.string.nas_loading));
            frag.loadingDialog.show();
            frag.taskViewModel.reportFinished(false);
        }
    }

    static class ClearRecordCallback extends NasCommonDialog.OnClickResultCallback {
        private final OfflineDownloadTaskCenterFragment frag;

        public ClearRecordCallback(OfflineDownloadTaskCenterFragment frag) {
            this.frag = frag;
        }
        @Override
        public void onConfirm() {
            // Reports with true and shows no loading dialog.
            frag.taskViewModel.reportFinished(true);
        }
    }
}
