/*
 * Builds the cloud task-center page for one cloudType as three CloudTaskFrameLayout sections
 * (uploading, finished, failed), each backed by a paged CloudTaskAdapter fed from the
 * activity-scoped CloudTransferViewModel. onCreateView creates the binding, view models and
 * adapters, and onViewCreated builds the frames and wires their clicks. Both must run before
 * onResume, which calls observeData to start paging, section counts and result messages. Edit mode
 * lives in the activity-scoped TransferCenterViewModel and drives the bottom bar, while each
 * adapter's selection count feeds updateSelectionUi. Bulk actions set isOperating or show a
 * loading dialog, and both are cleared when the view model emits a result message.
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

import java.util.List;

import unnamed.CloudTaskRepository;
import unnamed.CloudTransferViewModel;
import unnamed.StorageDialogUtil;
import unnamed.LiveValue;
import unnamed.NasCommonDialog;
import unnamed.NasFileUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import androidx.paging.LoadState;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferCenterViewModel;
import unnamed.UpDownTaskBinding;

public class OfflineUploadTaskCenterFragment extends Fragment {
    /**
     * A section shows its more-tasks link when its count reaches this value: 30 finished tasks
     * show it, 29 do not.
     */
    public static final int MORE_TASK_THRESHOLD = 30;

    public ImageView selectAllIcon;
    public TextView selectCountText;

    public CloudTransferViewModel taskViewModel;
    public TransferCenterViewModel selectionViewModel;

    public CloudTaskAdapter uploadingAdapter;
    public CloudTaskAdapter finishedAdapter;
    public CloudTaskAdapter failedAdapter;
    public CloudTaskFrameLayout uploadingFrame;
    public CloudTaskFrameLayout finishedFrame;
    public CloudTaskFrameLayout failedFrame;
    public Dialog loadingDialog;
    public UpDownTaskBinding binding;

    /**
     * Set when a bulk pause or resume starts and cleared by any message in observeTaskResults;
     * while it is set, further bulk clicks only show a toast.
     */
    public boolean isOperating = false;

    /**
     * Starts as true (no tasks) and is posted by the status-count observer in observeData; the
     * parent pager reads it through getEmptyState.
     */
    public LiveValue<Boolean> emptyState = new LiveValue<>(true);
    public int cloudType;

    /**
     * A fragment recreated by the framework through this constructor keeps cloudType at 0, since
     * the value is held only in a field and not in arguments.
     */
    public OfflineUploadTaskCenterFragment() {
    }

    public OfflineUploadTaskCenterFragment(int cloudType) {
        this.cloudType = cloudType;
    }

    /**
     * Picks the failed section's button behaviour from the same capability flag that onViewCreated
     * uses for its label: either retry everything at once, or confirm first and then clear the
     * failed records.
     */
    public final void setupFailedOperate() {
        if (OntAbilityModel.getInstance().isCloudTokenAndHostQueryEnabled()) {
            failedFrame.setOperateClick((v)->{
                taskViewModel.retryAll();
                // The loading dialog is created once, lazily, and reused; observeTaskResults
                // dismisses it when the next result message arrives.
                if (loadingDialog == null) {
                    loadingDialog = StorageDialogUtil.createLoadingDialog(getContext(), getString(R.string.nas_loading));
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            });
        }else{
            failedFrame.setOperateClick((v) -> {
                StorageDialogUtil.showConfirmDialog(getContext(),
                        getString(R.string.ensure_clear_record),
                        getString(R.string.delete_confirm_message),
                        R.string.nas_delete,
                        requireContext().getColor(R.color.nas_dialog_pos_button),
                        R.string.nas_cancel,
                        requireContext().getColor(R.color.nas_black),
                        new NasCommonDialog.OnClickResultCallback() {
                            @Override
                            public void onConfirm() {
                                // Passing false selects this failed-section clear; the
                                // finished-section clear passes true.
                                OfflineUploadTaskCenterFragment.this.taskViewModel.reportTransferResult(false);
                                if (OfflineUploadTaskCenterFragment.this.loadingDialog == null) {
                                    OfflineUploadTaskCenterFragment.this.loadingDialog = StorageDialogUtil.createLoadingDialog(OfflineUploadTaskCenterFragment.this.getContext(), OfflineUploadTaskCenterFragment.this.getString(R.string.nas_loading));
                                }
                                if (!OfflineUploadTaskCenterFragment.this.loadingDialog.isShowing()) {
                                    OfflineUploadTaskCenterFragment.this.loadingDialog.show();
                                }
                            }
                        });
            });
        }
    }

    public final void bindOperateClicks() {
        // Clear finished tasks
        finishedFrame.setOperateClick((View v) -> StorageDialogUtil.showConfirmDialog(getContext(),
                        getString(R.string.ensure_clear_record),
                        getString(R.string.delete_confirm_message),
                        R.string.nas_delete,
                        requireContext().getColor(R.color.nas_dialog_pos_button),
                        R.string.nas_cancel,
                        requireContext().getColor(R.color.nas_black),
                        new NasCommonDialog.OnClickResultCallback() {
                            @Override
                            public void onConfirm() {
                                // No loading dialog is shown for this clear, unlike the
                                // failed-section path.
                                taskViewModel.reportTransferResult(true);
                            }
                        }));
        // Delete acts on the checked items across all three sections; DeleteSelectedTasksAction
        // handles it after the user confirms.
        binding.tvDelete.setOnClickListener(v -> {
            StorageDialogUtil.showConfirmDialog(getActivity(),
                    null,
                    getString(R.string.transfer_delete),
                    R.string.nas_delete,
                    requireContext().getColor(R.color.nas_dialog_pos_button),
                    R.string.nas_cancel,
                    requireContext().getColor(R.color.nas_black),
                    new DeleteSelectedTasksAction(this));
        });

        // Retry/Clear failed tasks
        setupFailedOperate();
    }

    /**
     * Edit mode is shared state: a long press on any section enters it, the observer below applies
     * it to all three frames and the bottom bar, and an exit event from the view model leaves it.
     */
    public final void setupSelection() {
        View.OnLongClickListener longClickListener = view -> {
            // A null value counts as not editing, so the first long press also enters edit mode.
            if (Boolean.FALSE.equals(selectionViewModel.getEditMode().getValue())
                    || selectionViewModel.getEditMode().getValue() == null) {
                selectionViewModel.getEditMode().setValue(true);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        };

        uploadingFrame.setLongClickListener(longClickListener);
        finishedFrame.setLongClickListener(longClickListener);
        failedFrame.setLongClickListener(longClickListener);

        selectionViewModel.getEditMode().observe(getViewLifecycleOwner(), selected -> {
            uploadingFrame.setEditMode(selected);
            finishedFrame.setEditMode(selected);
            failedFrame.setEditMode(selected);
            binding.bottomBar.setVisibility(selected ? View.VISIBLE : View.GONE);
        });

        selectionViewModel.getExitEditLiveData().observe(getViewLifecycleOwner(), item -> {
            selectionViewModel.getEditMode().setValue(false);
        });

        selectAllIcon.setOnClickListener(view -> {
            // Example: with uploading 2 of 2 checked, finished 1 of 3 and failed 0 of 1, not
            // everything is selected, so only the finished and failed adapters get
            // selectAll(true). When every non-empty section is full, one tap clears all three.
            if (isAllSelected()) {
                uploadingAdapter.selectAll(false);
                finishedAdapter.selectAll(false);
                failedAdapter.selectAll(false);
                selectAllIcon.setImageResource(R.drawable.ic_public_selectall);
            } else {
                if (!uploadingAdapter.isAllSelected()) {
                    uploadingAdapter.selectAll(true);
                }
                if (!finishedAdapter.isAllSelected()) {
                    finishedAdapter.selectAll(true);
                }
                if (!failedAdapter.isAllSelected()) {
                    failedAdapter.selectAll(true);
                }
                selectAllIcon.setImageResource(R.drawable.ic_select_all_filled);
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void bindPauseResumeClick() {
        uploadingFrame.setOperateClick((v) -> {
            // A second bulk action is blocked until observeTaskResults receives a message and
            // clears this flag.
            if (isOperating) {
                NasToastUtil.show(R.string.nas_operator_processing);
                return;
            }

            // An empty section returns before isOperating is set, so the guard is never latched
            // without a request.
            if (uploadingAdapter.getItemCount() == 0) {
                return;
            }

            // These loaded items are changed in place below, so rows show the new UI status before
            // the view model reports back.
            List<CloudTask> cloudTasks = uploadingAdapter.snapshot().getItems();

            isOperating = true;
            // The button's current text decides the action. If it reads pause, deleteAll runs and
            // every loaded task gets UI status 2; otherwise resumeAll runs and each gets 0. The
            // label then flips to the other action.
            if (getString(R.string.transfer_opera_pause).contentEquals(uploadingFrame.getOperateDesc().getText())) {
                NasThreadUtil.execute(() -> taskViewModel.deleteAll());
                for (CloudTask task : cloudTasks) {
                    task.setUiStatus(2);
                }

                uploadingFrame.getOperateDesc().setText(R.string.transfer_opera_resume);
            } else {
                NasThreadUtil.execute(() -> taskViewModel.resumeAll());
                for (CloudTask task : cloudTasks) {
                    task.setUiStatus(0);
                }

                uploadingFrame.getOperateDesc().setText(R.string.transfer_opera_pause);
            }
            // A full refresh is used because every loaded row's UI status has changed.
            uploadingAdapter.notifyDataSetChanged();
        });
    }

    /**
     * After each refresh finishes loading, the button label is recomputed from the data, which
     * overrides the label flip made in bindPauseResumeClick.
     */
    public final void observeLoadState() {

        uploadingAdapter.addLoadStateListener(combineLoadState -> {
            if (combineLoadState.getRefresh() instanceof LoadState.NotLoading) {
                if (uploadingAdapter.getItemCount() == 0)
                    return kotlin.Unit.INSTANCE;
                // A null first entry, such as a placeholder, skips the label update.
                CloudTask cloudTask = uploadingAdapter.snapshot().get(0);
                if (cloudTask == null) {
                    return kotlin.Unit.INSTANCE;
                }
                List<CloudTask> list = uploadingAdapter.snapshot().getItems();
                String title = getString(R.string.transfer_opera_resume);
                // Example: effective statuses 2, 3, 0 give the pause label because one task is 0;
                // statuses 2 and 3 alone give resume.
                for (CloudTask task : list) {
                    // A UI status of -1 means none is set, so the task status applies
                    int statu = task.getUiStatus() == -1 ? task.getStatus() : task.getUiStatus();
                    if (statu == 0) {
                        title = getString(R.string.transfer_opera_pause);
                        break;
                    }
                }
                uploadingFrame.getOperateDesc().setText(title);

            }
            // The listener is a Kotlin function type, so every path must return Unit.
            return kotlin.Unit.INSTANCE;
        });

    }




    public LiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    /**
     * Only arg1 == -1 produces a toast and any other arg1 is ignored; the two handlers below
     * follow the same rule.
     */
    public final void onPauseTaskFailed(Message msg) {
        if (msg.arg1 == -1) {
            NasToastUtil.show(R.string.nas_pause_task_fail);
        }
    }

    public final void onContinueTaskFailed(Message msg) {
        if (msg.arg1 == -1) {
            NasToastUtil.show(R.string.nas_continue_task_fail);
        }
    }

    public final void onClearTaskFailed(Message msg) {
        if (msg.arg1 == -1) {
            NasToastUtil.show(R.string.nas_clear_task_fail);
        }
    }

    public final void observeTaskResults() {
        taskViewModel.getMessages().observe(getViewLifecycleOwner(), message -> {
            // Any message, even a null one, ends the current operation and closes the loading
            // dialog before its code is examined.
            isOperating = false;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (message == null) {
                return;
            }

            // Codes 30 and 40 share the clear handler; any other code only ends the operation as
            // above.
            if (message.what == 10) {
                onPauseTaskFailed(message);
            } else if (message.what == 20) {
                onContinueTaskFailed(message);
            } else if (message.what == 30
                    || message.what == 40) {
                onClearTaskFailed(message);
            }
        });
    }

    /**
     * Runs on every selection-count change in any frame, through the callback set in
     * onViewCreated. Example: counts 2 + 0 + 1 = 3 enable delete at full alpha; a total of 0
     * disables it and dims it to 0.29.
     */
    public final void updateSelectionUi() {
        int uploadSelectionCount = NasFileUtils.unboxOrZero(uploadingAdapter.getSelectedCountLiveData().getValue());
        int finishedSelectionCount = NasFileUtils.unboxOrZero(finishedAdapter.getSelectedCountLiveData().getValue());
        int failedSelectionCount = NasFileUtils.unboxOrZero(failedAdapter.getSelectedCountLiveData().getValue());

        int selectionCount = uploadSelectionCount + finishedSelectionCount + failedSelectionCount;
        selectCountText.setText(String.format(getString(R.string.selected_item_count),
                selectionCount));

        // Specify bottom bar status
        selectAllIcon.setImageResource(isAllSelected() ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
        binding.tvDelete.setEnabled(selectionCount != 0);
        binding.tvDelete.setAlpha(selectionCount == 0 ? 0.29f : 1.0f);
    }

    /**
     * A section with no items counts as fully selected, so only non-empty sections decide.
     * Example: uploading empty, finished 3 of 3, failed 1 of 2 returns false; with all three empty
     * it returns true.
     */
    public final boolean isAllSelected() {
        boolean isUploadSelected = uploadingAdapter.getItemCount() == 0 || uploadingAdapter.isAllSelected();
        boolean isFinishedSelected = finishedAdapter.getItemCount() == 0 || finishedAdapter.isAllSelected();
        boolean isFailedSelected = failedAdapter.getItemCount() == 0 || failedAdapter.isAllSelected();
        return isUploadSelected && isFinishedSelected && isFailedSelected;
    }

    /**
     * Called from onResume, so these observers are registered again on every resume; in between,
     * onPause calls taskViewModel.reset with the same view lifecycle owner.
     */
    public final void observeData() {
        // All sections stay hidden and the no-data view stays shown until the first counts arrive
        // below.
        uploadingFrame.setVisibility(View.GONE);
        finishedFrame.setVisibility(View.GONE);
        failedFrame.setVisibility(View.GONE);
        binding.llTaskNoData.setVisibility(View.VISIBLE);
        // Task-page observation for this cloudType starts before the three item streams below are
        // observed.
        taskViewModel.observeTaskPages(getViewLifecycleOwner(), cloudType, 0);
        taskViewModel.getPendingItems().observe(getViewLifecycleOwner(), pageData -> {
            // submitData is given the fragment lifecycle, not the view lifecycle owner used for
            // the observers.
            uploadingAdapter.submitData(getLifecycle(), pageData);
        });
        taskViewModel.getFinishedItems().observe(getViewLifecycleOwner(), pageData -> {
            finishedAdapter.submitData(getLifecycle(), pageData);
        });
        taskViewModel.getFailedItems().observe(getViewLifecycleOwner(), pageData -> {
            failedAdapter.submitData(getLifecycle(), pageData);
        });
        // Section visibility comes from these counts, not from the adapters, so a section stays
        // hidden until its count is positive.
        taskViewModel.getStatusCountsData().observe(getViewLifecycleOwner(), map-> {
            int uploadNum = NasFileUtils.unboxOrZero(map.get(CloudTaskRepository.runningNumKey));
            int finishedNum = NasFileUtils.unboxOrZero(map.get(CloudTaskRepository.completedNumKey));
            int failedNum = NasFileUtils.unboxOrZero(map.get(CloudTaskRepository.errorCountKey));

            // Example: 45 running tasks show the more link, set the title to 45 and show the
            // section; 0 failed tasks hide the failed section.
            uploadingFrame.setMoreTaskVisible(uploadNum >= MORE_TASK_THRESHOLD);
            uploadingFrame.setTaskTitleNum(uploadNum);
            uploadingFrame.setVisibility(uploadNum == 0 ? View.GONE : View.VISIBLE);

            finishedFrame.setMoreTaskVisible(finishedNum >= MORE_TASK_THRESHOLD);
            finishedFrame.setTaskTitleNum(finishedNum);
            finishedFrame.setVisibility(finishedNum == 0 ? View.GONE : View.VISIBLE);

            failedFrame.setMoreTaskVisible(failedNum >= MORE_TASK_THRESHOLD);
            failedFrame.setTaskTitleNum(failedNum);
            failedFrame.setVisibility(failedNum == 0 ? View.GONE : View.VISIBLE);

            // isEmptyTask is true when at least one task exists. Counts 0, 2, 0 hide the no-data
            // view and post false to emptyState; counts 0, 0, 0 show it and post true.
            boolean isEmptyTask = uploadNum + finishedNum + failedNum > 0;
            binding.llTaskNoData.setVisibility(isEmptyTask ? View.GONE : View.VISIBLE);
            emptyState.postValue(!isEmptyTask);
        });
        observeTaskResults();
    }

    public final void bindItemActions() {
        uploadingAdapter.setOnItemActionListener((pos, item) -> {
            // A per-item action runs only when the item has no pending UI status (-1). A null
            // item, or one already changed locally, gets the processing toast instead.
            if (item != null && item.getUiStatus() == -1) {
                int status = item.getStatus();
                // Statuses 0 and 1 go through removeItem and show UI status 2; statuses 2 and 3 go
                // through resumeItem and show 0. Any other status does nothing.
                if (status == 0
                        || status == 1) {
                    // pause
                    taskViewModel.removeItem(item);
                    item.setUiStatus(2);
                    uploadingAdapter.notifyItemChanged(pos);
                } else if (status == 2
                        || status == 3) {
                    // resume
                    taskViewModel.resumeItem(item);
                    item.setUiStatus(0);
                    uploadingAdapter.notifyItemChanged(pos);
                }
            }else {
                NasToastUtil.show(R.string.nas_operator_processing);
            }
        });

        failedAdapter.setOnItemActionListener((pos, item) -> {
            // Only failed items with status 3 are resumed; the action does nothing for other
            // failed items.
            if (item.getStatus() == 3) {
                taskViewModel.resumeItem(item);
                item.setUiStatus(0);
                failedAdapter.notifyItemChanged(pos);
            }
        });

        // All three sections open MoreCloudTaskActivity with the same leading argument and
        // cloudType, differing only in the last argument (1, 2 or 4).
        uploadingFrame.setMoreTaskClickListener((View v) ->{
            MoreCloudTaskActivity.start(getContext(), 2, cloudType, 1);
        });

        finishedFrame.setMoreTaskClickListener((View v) ->{
            MoreCloudTaskActivity.start(getContext(), 2, cloudType, 2);
        });

        failedFrame.setMoreTaskClickListener((View v) ->{
            MoreCloudTaskActivity.start(getContext(), 2, cloudType, 4);
        });
    }

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = UpDownTaskBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // These two views are looked up in the activity layout, not in this fragment's binding, so
        // the host activity must provide tv_select_count and iv_select_all.
        selectCountText = requireActivity().findViewById(R.id.tv_select_count);
        selectAllIcon = requireActivity().findViewById(R.id.iv_select_all);

        // Selection is shared with the Activity outer part
        selectionViewModel = new ViewModelProvider(requireActivity()).get(TransferCenterViewModel.class);
        // Being activity-scoped, this instance is shared by every task page in the activity; the
        // pages differ only by the cloudType passed to observeTaskPages.
        taskViewModel = new ViewModelProvider(requireActivity()).get(CloudTransferViewModel.class);

        // The adapters must exist before onViewCreated, because the frames built there wrap them.
        uploadingAdapter = new CloudTaskAdapter(requireActivity());
        finishedAdapter = new CloudTaskAdapter(requireActivity());
        failedAdapter = new CloudTaskAdapter(requireActivity());
        return binding.getRoot();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing before dropping the reference keeps a showing dialog from outliving the
        // fragment's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with observeData in onResume, which registers new observers on each resume.
        taskViewModel.reset(getViewLifecycleOwner());
    }

    @Override
    public void onResume() {
        super.onResume();
        observeData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Selection change callback
        CloudTaskFrameLayout.OnCountChangedListener callback =
                (integer -> updateSelectionUi());

        // Frames are created here, after onCreateView made the adapters and before onResume calls
        // observeData, which needs them.
        uploadingFrame = new CloudTaskFrameLayout(requireActivity(), uploadingAdapter,
                R.string.uploading, R.string.transfer_opera_pause);
        uploadingFrame.setCloudTaskCallBack(callback);
        binding.tasksList.addView(uploadingFrame);

        finishedFrame = new CloudTaskFrameLayout(requireActivity(), finishedAdapter,
                R.string.transfer_status_finish, R.string.transfer_opera_clear);
        finishedFrame.setCloudTaskCallBack(callback);
        binding.tasksList.addView(finishedFrame);

        // The failed section's button label follows the same flag that setupFailedOperate uses to
        // choose retry or clear.
        int id =  OntAbilityModel.getInstance().isCloudTokenAndHostQueryEnabled() ? R.string.nas_transfer_opera_retry : R.string.transfer_opera_clear;
        failedFrame = new CloudTaskFrameLayout(requireActivity(), failedAdapter,
                R.string.nas_upload_fail,  id);
        failedFrame.setCloudTaskCallBack(callback);
        binding.tasksList.addView(failedFrame);

        // The wiring below needs all three frames and the binding, so it must come after the frame
        // creation above.
        setupSelection();
        bindPauseResumeClick();
        bindOperateClicks();
        observeLoadState();
        bindItemActions();
    }

}
