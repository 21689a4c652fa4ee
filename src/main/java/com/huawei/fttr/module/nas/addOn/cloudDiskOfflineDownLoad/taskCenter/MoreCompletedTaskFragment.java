/*
 * Shows one page of cloud transfer tasks (running, completed or failed, chosen by taskType 1, 2 or
 * 4) in a paged list, and drives its bulk actions, selection-based deletion and per-item pause and
 * resume. onCreateView reads the newInstance arguments and fetches TransferCenterViewModel and
 * CloudTransferViewModel scoped to the activity, so the edit-mode flag is shared with
 * MoreCloudTaskActivity; onViewCreated then wires the tab. Actions go to CloudTransferViewModel,
 * and their outcomes return as Message objects through getMessages. There observeTaskMessages
 * clears isOperating, dismisses the loading dialog and may reload pages.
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
import androidx.lifecycle.ViewModelProvider;

import com.huawei.fttr.module.nas.R;

import java.util.List;

import unnamed.CloudTaskRepository;
import unnamed.CloudTransferViewModel;
import unnamed.StorageDialogUtil;
import unnamed.MoreCompletedTaskBinding;
import unnamed.NasCommonDialog;
import unnamed.NasFileUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.OntAbilityModel;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferCenterViewModel;
import androidx.paging.LoadState;

public class MoreCompletedTaskFragment extends Fragment {
    public int itemType;
    public int cloudType;
    public int taskType;
    public Dialog loadingDialog;
    public CloudTaskAdapter adapter;
    public MoreCompletedTaskBinding binding;
    public TextView selectCountView;
    public ImageView selectAllView;
    public TransferCenterViewModel viewModel;
    public CloudTransferViewModel transferViewModel;
    /**
     * Set by togglePauseResume and cleared only when a result message arrives. Until then, a
     * second bulk pause or resume only shows a toast.
     */
    public boolean isOperating = false;
    /**
     * Asks before clearing every record in the list; isFinished is true from the completed list
     * and false from the failed list. On confirm, the loading dialog (created once and then
     * reused) stays up until observeTaskMessages receives a result.
     */
    public final void showDeleteConfirm(final boolean isFinished) {
        StorageDialogUtil.showConfirmDialog(getContext(),
                getString(R.string.ensure_clear_record),
                getString(R.string.delete_confirm_message),
                R.string.nas_delete,
                requireContext().getColor(R.color.nas_red),
                R.string.nas_cancel,
                requireContext().getColor(R.color.nas_black),
                new NasCommonDialog.OnClickResultCallback() {
                    @Override
                    public void onConfirm() {
                        if (loadingDialog == null) {
                            loadingDialog = StorageDialogUtil.showLoadingDialog(getContext(), getString(R.string.nas_loading));
                        }
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        if (itemType == 1) {
                            transferViewModel.reportFinished(isFinished);
                        } else {
                            transferViewModel.reportTransferResult(isFinished);
                        }
                    }
                });
    }

    /**
     * Wires edit-mode entry and exit, select-all and selection-count updates. onViewCreated calls
     * it after the tab setup, so the adapter, binding and activity views are ready.
     */
    public final void bindItemActions() {
        // 长按进入编辑模式
        View.OnLongClickListener itemLongClicker = v -> {
            // A null value counts as not editing, so the first long press also turns edit mode on.
            // Returning false leaves the long click unconsumed.
            if (Boolean.FALSE.equals(viewModel.getEditMode().getValue()) ||
                    viewModel.getEditMode().getValue() == null) {
                viewModel.getEditMode().setValue(true);
            }
            return false;
        };
        binding.taskList.setLongClickListener(itemLongClicker);

        // 编辑模式切换
        viewModel.getEditMode().observe(getViewLifecycleOwner(), isEditing -> {
            binding.taskList.setEditMode(isEditing);
            binding.bottomBar.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        });

        // 退出编辑模式
        viewModel.getExitEditLiveData().observe(getViewLifecycleOwner(), item -> {
            viewModel.getEditMode().setValue(false);
        });

        // 处理全选
        selectAllView.setOnClickListener(v -> {
            // isAllSelected also holds for an empty list, so a tap there runs the clear branch and
            // shows the empty icon rather than selecting.
            if (isAllSelected()) {
                adapter.selectAll(false);
                selectAllView.setImageResource(R.drawable.ic_public_selectall);
            } else {
                if (!adapter.isAllSelected()) {
                    adapter.selectAll(true);
                }
                selectAllView.setImageResource(R.drawable.ic_select_all_filled);
            }
        });

        // The reported count is not used; updateSelectionUi reads the adapter's count LiveData
        // instead.
        binding.taskList.setCloudTaskCallBack(selectedCount -> {
            updateSelectionUi();
        });
    }

    /**
     * Completed tab: polling stops, the list is fed from getFinishedItems and loaded through
     * loadTaskPages, and the header button clears all records after confirmation.
     */
    public final void setupCompletedList() {
        CloudTaskRepository.getInstance().stopPolling(true);//停止轮询
        binding.taskList.setupInternal(adapter, R.string.transfer_status_finish, R.string.transfer_opera_clear, true, true);
        // Pull-up stays off until the first refresh finishes, when the load-state listener in
        // setupRefreshAndLoadState turns it back on.
        binding.taskList.setCanPullUp(false);
        transferViewModel.getFinishedItems().observe(getViewLifecycleOwner(), pagingData -> {
            adapter.submitData(getLifecycle(), pagingData);
        });
        transferViewModel.loadTaskPages(itemType, cloudType, taskType);

        // 清空全部记录
        binding.taskList.setOperateClick(v -> {
            // An empty list ignores the tap, so no confirm dialog opens when there is nothing to
            // clear.
            if (adapter.getItemCount() == 0) {
                return;
            }
            showDeleteConfirm(true);
        });

        setupRefreshAndLoadState();
        // 已完成设置删除监听
        setupDeleteButton(true);
    }

    public final void setupFailedList() {
        CloudTaskRepository.getInstance().stopPolling(true);//停止轮询
        int title = itemType == 1 ? R.string.download_fail : R.string.nas_upload_fail;
        // The header button becomes retry only for itemType 2 when OntAbilityModel reports
        // isTransferDependEnable; otherwise it clears. The click handler below checks the same
        // pair, so the label and the action agree.
        int btn = OntAbilityModel.getInstance().isTransferDependEnable() && itemType == 2 ? R.string.nas_transfer_opera_retry : R.string.transfer_opera_clear;
        binding.taskList.setupInternal(adapter, title, btn, true, true);
        binding.taskList.setCanPullUp(false);
        transferViewModel.getFailedItems().observe(getViewLifecycleOwner(), pagingData -> {
            adapter.submitData(getLifecycle(), pagingData);
        });
        transferViewModel.loadTaskPages(itemType, cloudType, taskType);
        // 清空记录或重新下载事件
        binding.taskList.setOperateClick(v -> {
            if (adapter.getItemCount() == 0) {
                return;
            }
            if (OntAbilityModel.getInstance().isTransferDependEnable() && itemType == 2) {
                if (loadingDialog == null) {
                    loadingDialog = StorageDialogUtil.showLoadingDialog(getContext(), getString(R.string.nas_loading));
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // The loading dialog stays up until a result message reaches observeTaskMessages.
                transferViewModel.retryAll();
            } else {
                //清空记录
                showDeleteConfirm(false);
            }
        });
        setupRefreshAndLoadState();
        // 设置底部栏删除监听
        setupDeleteButton(false);
        setupItemToggle();
    }

    /**
     * Shared by the completed and failed lists. Progress updates redraw every row and set the
     * header count. A pull-down refresh reloads pages with pull-up disabled until the refresh
     * state becomes NotLoading.
     */
    public final void setupRefreshAndLoadState() {
        transferViewModel.getProgress().observe(getViewLifecycleOwner(), numValue -> {
            binding.taskList.adapter.notifyDataSetChanged();
            binding.taskList.setTaskTitleNum(numValue);
        });
        binding.taskList.setOnRefreshListener(
                () -> {
                    binding.taskList.setCanPullUp(false);
                    transferViewModel.loadTaskPages(itemType, cloudType, taskType);
                }
        );
        adapter.addLoadStateListener(
                states -> {
                    // Pull-up comes back once the refresh has finished loading.
                    if (states.getRefresh() instanceof LoadState.NotLoading) {
                        binding.taskList.setCanPullUp(true);
                    }
                    return kotlin.Unit.INSTANCE;
                });
    }

    /**
     * Sets the header button label from the first loaded task after each finished refresh. A
     * pending uiStatus (any value but -1) wins over the stored status; status 0 shows pause and
     * any other value shows resume. Example: uiStatus -1 with status 0 shows pause, while uiStatus
     * 2 shows resume.
     */
    public final void bindOperateDescState() {
        adapter.addLoadStateListener(states -> {
            if (states.getRefresh() instanceof LoadState.NotLoading) {
                // An empty list leaves the label as it was.
                if (adapter.getItemCount() == 0) {
                    return kotlin.Unit.INSTANCE;
                }
                CloudTask task = binding.taskList.getItems().get(0);
                if (task == null) {
                    return kotlin.Unit.INSTANCE;
                }
                int status = task.getUiStatus() == -1 ? task.getStatus() : task.getUiStatus();
                String txt = status == 0 ? getString(R.string.transfer_opera_pause) : getString(R.string.transfer_opera_resume);
                binding.taskList.setOperateDescText(txt);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Static accessors used by DeleteConfirmListener; setLoadingDialog returns the dialog it
     * stored.
     */
    public static Dialog getLoadingDialog(MoreCompletedTaskFragment fragment) {
        return fragment.loadingDialog;
    }

    public static Dialog setLoadingDialog(MoreCompletedTaskFragment fragment, Dialog dialog) {
        fragment.loadingDialog = dialog;
        return dialog;
    }

    /**
     * The three values travel as fragment arguments, so they survive re-creation; onCreateView
     * reads them back and defaults each to 0.
     */
    public static MoreCompletedTaskFragment newInstance(int itemType, int cloudType, int taskType) {
        MoreCompletedTaskFragment fragment = new MoreCompletedTaskFragment();
        Bundle args = new Bundle();
        args.putInt("itemType", itemType);
        args.putInt("cloudType", cloudType);
        args.putInt("taskType", taskType);
        fragment.setArguments(args);
        return fragment;
    }

    public static int getItemType(MoreCompletedTaskFragment fragment) {
        return fragment.itemType;
    }

    public static CloudTransferViewModel getTransferViewModel(MoreCompletedTaskFragment fragment) {
        return fragment.transferViewModel;
    }

    public static CloudTaskAdapter getAdapter(MoreCompletedTaskFragment fragment) {
        return fragment.adapter;
    }

    public static TransferCenterViewModel getViewModel(MoreCompletedTaskFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * Result of a clear (message what 30 or 40). arg1 -1 shows a failure toast, 0 reloads the
     * list, and any other value does nothing.
     */
    public final void handleClearResult(Message msg) {
        if (msg.arg1 == -1) {
            NasToastUtil.showToast(R.string.nas_clear_task_fail);
        } else if (msg.arg1 == 0) {
            transferViewModel.loadTaskPages(itemType, cloudType, taskType);
        }
    }

    /**
     * Result of a continue (what 20). Failure shows a toast; otherwise only the failed list
     * (taskType 4) reloads.
     */
    public final void handleContinueResult(Message msg) {
        if (msg.arg1 == -1) {
            NasToastUtil.showToast(R.string.nas_continue_task_fail);
        } else if (taskType == 4) {
            transferViewModel.loadTaskPages(itemType, cloudType, taskType);
        }
    }

    /**
     * Running downloads tab with no pull-down. A hint appears once the running count reaches 100,
     * the same number formatted into the hint text. The header button toggles pause and resume for
     * all downloads.
     */
    public final void setupDownloadingTab() {
        binding.taskList.setupInternal(adapter, R.string.nas_downloading, R.string.transfer_opera_pause, false, true);
        binding.taskList.setRefreshText("");
        binding.taskList.setCanPullDown(false);
        binding.pullUpHint.setText(String.format(getString(R.string.nas_pull_up_refresh_limit), 100));
        binding.taskList.setOperateClick(v -> {
            if (adapter.getItemCount() == 0) {
                return;
            }
            togglePauseResume(true);
        });

        transferViewModel.getStatusCountsData().observe(getViewLifecycleOwner(), numValue -> {
            // A running count of 100 shows the hint and 99 hides it.
            int curNum = NasFileUtils.unboxOrZero(numValue.get(CloudTaskRepository.runningNumKey));
            binding.taskList.setTaskTitleNum(curNum);
            binding.pullUpHint.setVisibility(curNum >= 100 ? View.VISIBLE : View.GONE);
        });
        bindOperateDescState();
        setupItemToggle();
        setupDeleteButton(false);
    }

    public final void setupTab() {
        if (itemType == 1) {
            setupDownloadingTab();
        } else {
            setupUploadingTab();
        }
    }

    // 底部删除按钮点击后弹出确认框
    public final void setupDeleteButton(boolean isFinish) {
        // isFinish is passed on to DeleteConfirmListener, where for itemType 1 it decides whether
        // the selection is deleted or paused.
        binding.deleteButton.setOnClickListener(v -> {
            StorageDialogUtil.showConfirmDialog(getActivity(), null, getString(R.string.transfer_delete),
                    R.string.nas_delete, requireContext().getColor(R.color.nas_dialog_pos_button), R.string.nas_cancel, requireContext().getColor(R.color.nas_black),
                    new DeleteConfirmListener(this, isFinish));
        });
    }

    /**
     * Uploading tab: the same layout as the downloading tab, with upload strings, and the bulk
     * toggle runs with isDown false.
     */
    public final void setupUploadingTab() {
        binding.taskList.setupInternal(adapter, R.string.uploading, R.string.transfer_opera_pause, true, true);
        binding.taskList.setRefreshText("");
        binding.taskList.setCanPullDown(false);
        binding.pullUpHint.setText(String.format(getString(R.string.nas_pull_up_refresh_limit_upload), 100));
        binding.taskList.setOperateClick(v -> {
            if (adapter.getItemCount() == 0) {
                return;
            }
            togglePauseResume(false);
        });
        transferViewModel.getStatusCountsData().observe(getViewLifecycleOwner(), numValue -> {
            int curNum = NasFileUtils.unboxOrZero(numValue.get(CloudTaskRepository.runningNumKey));
            binding.taskList.setTaskTitleNum(curNum);
            binding.pullUpHint.setVisibility(curNum >= 100 ? View.VISIBLE : View.GONE);
        });
        bindOperateDescState();
        setupItemToggle();
        setupDeleteButton(false);
    }

    /**
     * Result of a pause (what 10). Only a failure (arg1 -1) gets feedback.
     */
    public final void handlePauseResult(Message msg) {
        if (msg.arg1 == -1) {
            NasToastUtil.showToast(R.string.nas_pause_task_fail);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void togglePauseResume(boolean isDown) {
        if (isOperating) {
            NasToastUtil.showToast(R.string.nas_operator_processing);
            return;
        }
        // Checked after the busy guard, so an empty list never sets isOperating, which only a
        // result message would clear.
        if (adapter.getItemCount() == 0) {
            return;
        }
        isOperating = true;
        List<CloudTask> items = binding.taskList.getItems();
        if (getString(R.string.transfer_opera_pause).contentEquals(binding.taskList.getOperateDesc().getText())) {
            if (isDown) {
                NasThreadUtil.execute(() -> transferViewModel.forcePauseAll());
            } else {
                NasThreadUtil.execute(() -> transferViewModel.deleteAll());
            }
            for (CloudTask item : items) {
                item.setUiStatus(2); // 设置为暂停中
            }
            binding.taskList.setOperateDescText(R.string.transfer_opera_resume);
        } else {
            if (isDown) {
                NasThreadUtil.execute(() -> transferViewModel.unpauseAll());
            } else {
                NasThreadUtil.execute(() -> transferViewModel.resumeAll());
            }
            for (CloudTask item : items) {
                item.setUiStatus(0); // 设置为下载中
            }
            binding.taskList.setOperateDescText(R.string.transfer_opera_pause);
        }
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            itemType = args.getInt("itemType", 0);
            cloudType = args.getInt("cloudType", 0);
            taskType = args.getInt("taskType", 0);
        }
        binding = MoreCompletedTaskBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // These two views live in the activity layout, not this fragment's, so they are looked up
        // through requireActivity.
        selectCountView = requireActivity().findViewById(R.id.tv_select_count);
        selectAllView = requireActivity().findViewById(R.id.iv_select_all);
        // Both view models come from the activity's provider, so they are the same instances that
        // the activity and DeleteConfirmListener use.
        viewModel = new ViewModelProvider(requireActivity()).get(TransferCenterViewModel.class);
        transferViewModel = new ViewModelProvider(requireActivity()).get(CloudTransferViewModel.class);
        adapter = new CloudTaskAdapter(requireActivity());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so it is not left on screen after the fragment, and
        // the reference is dropped so a fresh one is built if needed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // reset is given the view lifecycle owner here; onResume sets the running-tab observation
        // up again.
        transferViewModel.reset(getViewLifecycleOwner());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so for the running tab the live observation starts again after
        // each onPause reset; the other tabs observe nothing here.
        if (taskType != 1) {
            return;
        }
        if (itemType == 1) {
            transferViewModel.observeCloudData(getViewLifecycleOwner(), cloudType);
        } else {
            transferViewModel.observeTaskPages(getViewLifecycleOwner(), cloudType, 1);
        }
        transferViewModel.getPendingItems().observe(getViewLifecycleOwner(), pagingData -> {
            adapter.submitData(getLifecycle(), pagingData);
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // taskType picks the tab. Any other value sets up no list, though item actions and message
        // handling are still bound.
        switch (taskType) {
            case 1://正在运行中
                setupTab();
                break;
            case 2://已完成
                setupCompletedList();
                break;
            case 4://失败
                setupFailedList();
                break;
            default:
                break;
        }
        bindItemActions();
        observeTaskMessages();
    }

    /**
     * Per-item tap handler for the running and failed lists. A task with a pending uiStatus is
     * skipped, so a second tap before its state refreshes does nothing. Status 0 or 1 goes through
     * toggleTaskItem and shows 2; status 2 or 3 goes through toggleTask and shows 0. Example: a
     * task with status 3 and uiStatus -1 is toggled and redrawn with uiStatus 0.
     */
    public final void setupItemToggle() {
        adapter.setOnItemActionListener((position, task) -> {
            if (task == null || task.getUiStatus() != -1) {//任务状态不对,直接跳过不处理
                return;
            }
            switch (task.getStatus()) {
                case 0:
                case 1:
                    transferViewModel.toggleTaskItem(task);
                    task.setUiStatus(2);//更改为暂停中
                    adapter.notifyItemChanged(position);//刷新单个item
                    break;
                case 2:
                case 3:
                    transferViewModel.toggleTask(task);
                    task.setUiStatus(0);//更改为下载中
                    adapter.notifyItemChanged(position);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Every message, including null, clears isOperating and dismisses the loading dialog before
     * the what code is dispatched: 10 is pause, 20 is continue, and 30 and 40 are clear.
     */
    public final void observeTaskMessages() {
        transferViewModel.getMessages().observe(getViewLifecycleOwner(), msg -> {
            isOperating = false;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();//关闭loading
            }
            if (msg != null) {
                switch (msg.what) {
                    case 10:
                        handlePauseResult(msg);
                        break;
                    case 20:
                        handleContinueResult(msg);
                        break;
                    case 30:
                    case 40:
                        handleClearResult(msg);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Refreshes the count text, select-all icon and delete button from the adapter. With zero
     * selected, the delete button is disabled and drawn at 0.29 alpha.
     */
    public final void updateSelectionUi() {
        int selectedCount = NasFileUtils.unboxOrZero(adapter.getSelectedCountLiveData().getValue());
        selectCountView.setText(String.format(getString(R.string.selected_item_count), selectedCount));
        selectAllView.setImageResource(isAllSelected() ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
        if (selectedCount == 0) {
            binding.deleteButton.setEnabled(false);
            binding.deleteButton.setAlpha(0.29f);
        } else {
            binding.deleteButton.setEnabled(true);
            binding.deleteButton.setAlpha(1f);
        }
    }

    /**
     * An empty list counts as fully selected.
     */
    public final boolean isAllSelected() {
        return adapter.getItemCount() == 0 || adapter.isAllSelected();
    }
}
