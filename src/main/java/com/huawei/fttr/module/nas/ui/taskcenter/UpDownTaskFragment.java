/*
 * Shows the transfer tasks of one type, taken from the fragment arguments, as one RecyclerView
 * list built from four adapters: unfinished header, unfinished tasks, finished header and finished
 * tasks. TaskViewModel LiveData feeds paged task data into the two task adapters, and counts into
 * unfinishedCount, finishedCount and pausedState. The header rows read those fields when they
 * bind, and the count observers use them to decide whether each header sits in the list and
 * whether the empty layout shows. The editMode field is shared state: long presses, the back
 * button and the activity-scoped edit toggle switch it through setEditMode, while selection
 * requests are ignored when it is false. Deleting runs from the bottom bar button through a
 * confirm dialog to ConfirmDeleteListener, which calls deleteTasks for each group. onAttach must
 * run before onCreateView, which builds the adapters in initViews before observeViewModels
 * subscribes to them.
 */
package com.huawei.fttr.module.nas.ui.taskcenter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.transfer.repo.HeaderModel;
import com.huawei.fttr.module.nas.viewmodel.TaskViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelectionModeList;
import androidx.activity.OnBackPressedCallback;
import unnamed.StorageDialogUtil;
import unnamed.LiveValue;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import kotlin.jvm.functions.Function0;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SelectionTracker;
import unnamed.TaskUpDownBinding;
import unnamed.TransferCenterViewModel;
import unnamed.TransferClient;
import unnamed.TransferService;
import unnamed.TransferTaskAdapter;
import kotlin.Unit;

/**
 * 上传下载列表
 */
public class UpDownTaskFragment extends Fragment {
    /**
     * 下载任务类型
     */
    public static final int DOWNLOAD_TYPE = 1;

    public static final int FINISHED_TYPE = 3;

    /**
     * 任务类型参数的键
     */
    public static final String TASK_TYPE_KEY = "taskType";

    /**
     * Host activity, set in onAttach and cleared in onDetach; it supplies the activity-level
     * views, the view model scope and the dialog context.
     */
    public TransferCenterActivity activity;

    /**
     * Paged adapters for the finished and unfinished groups, both built with the same constructor
     * flag in setupRecyclerView.
     */
    public TransferTaskAdapter finishedAdapter;

    public TransferTaskAdapter unfinishedAdapter;

    /**
     * 文件分组列表
     */
    public ConcatAdapter concatAdapter;

    /**
     * 需要响应编辑模式切换的适配器
     */
    public List<SelectionModeList> selectableAdapters = new ArrayList<>();

    /**
     * 布局管理器
     */
    public LinearLayoutManager layoutManager;

    /**
     * 数据为空的消息通知
     */
    public LiveValue<Boolean> emptyLiveData = new LiveValue<>(true);

    /**
     * 任务暂停状态
     */
    public int pausedState;

    /**
     * 未完成任务数量
     */
    public int unfinishedCount;

    /**
     * 已完成任务数量
     */
    public int finishedCount;

    /**
     * 当前任务类型
     */
    public int taskType;

    /**
     * 是否处于编辑模式
     */
    public boolean editMode;

    /**
     * 已选择的文件数量
     */
    public TextView selectCountView;

    /**
     * 全选或取消全选的按钮
     */
    public ImageView selectAllView;

    /**
     * 长按事件监听
     */
    public View.OnLongClickListener longClickListener = v -> {
        // Any item long press enters edit mode; returning false leaves the event unconsumed.
        setEditMode(true);
        return false;
    };

    /**
     * One-row header adapters; each header reads the outer fragment's counts and edit state when
     * it binds.
     */
    public UpDownTaskFragment.HeaderAdapter finishedHeaderAdapter;

    public UpDownTaskFragment.HeaderAdapter unfinishedHeaderAdapter;

    /**
     * Inflated in onCreateView and used by every view lookup after that.
     */
    public TaskUpDownBinding binding;

    /**
     * Both view models are scoped to the activity, so state is shared with the activity and with
     * any other fragment that uses the same scope.
     */
    public TaskViewModel taskViewModel;

    public TransferCenterViewModel selectionViewModel;

    /**
     * Enabled only while in edit mode: setupListeners starts it disabled, enterEditMode enables it
     * and exitEditMode disables it, so outside edit mode the back press falls through to the
     * activity.
     */
    public final OnBackPressedCallback backPressedCallback =
            new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // If it runs while not in edit mode it disables itself; in edit mode,
                    // exitEditMode disables it after leaving.
                    setEnabled(editMode);
                    if (editMode) {
                        setEditMode(false);
                    }
                }
            };

    /**
     * Set only for task type 2 and kept here so onDestroyView can detach it if the first page
     * update never arrived.
     */
    public Function0<Unit> pagesUpdatedListener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * configuration goes through newInstance instead.
     */
    public UpDownTaskFragment() {
    }

    /**
     * 实例化Fragment
     *
     * @param taskType 任务类型
     * @return UpDownTaskFragment
     */
    public static UpDownTaskFragment newInstance(int taskType) {
        // The type is stored in the arguments so that it survives recreation; onCreateView reads
        // it back, and without arguments taskType stays 0.
        UpDownTaskFragment fragment = new UpDownTaskFragment();
        Bundle args = new Bundle();
        args.putInt(TASK_TYPE_KEY, taskType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does not set editMode itself; setEditMode does that afterwards. The full dataset refresh
     * redraws every row so the task rows and headers show their selection controls, and the view
     * model value tells other observers.
     */
    public final void enterEditMode() {
        for (SelectionModeList selectableAdapter : selectableAdapters) {
            selectableAdapter.onConfirm();
        }
        binding.bottomBar.setVisibility(View.VISIBLE);
        backPressedCallback.setEnabled(true);
        concatAdapter.notifyDataSetChanged();
        selectionViewModel.getEditMode().setValue(true);
    }

    /**
     * Unlike enterEditMode, it also tells the activity. Both selections are cleared last, by
     * calling the adapters directly, so it does not depend on the editMode guard in
     * setAllSelected.
     */
    public final void exitEditMode() {
        for (SelectionModeList callback : selectableAdapters) {
            callback.onCancel();
        }
        backPressedCallback.setEnabled(false);
        binding.bottomBar.setVisibility(View.GONE);
        concatAdapter.notifyDataSetChanged();
        activity.updateEditMode(false);
        selectionViewModel.getEditMode().setValue(false);
        finishedAdapter.selectAll(false);
        unfinishedAdapter.selectAll(false);
    }

    /**
     * Collapses a group by removing only its task adapter; the header stays, so it can be expanded
     * again. Collapsing an already collapsed group does nothing.
     */
    public final void removeSection(boolean isFinish) {
        if (isFinish) {
            if (concatAdapter.getAdapters().contains(finishedAdapter)) {
                concatAdapter.removeAdapter(finishedAdapter);
            }
        } else {
            if (concatAdapter.getAdapters().contains(unfinishedAdapter)) {
                concatAdapter.removeAdapter(unfinishedAdapter);
            }
        }
    }

    /**
     * Used by a header's select-all checkbox and does nothing outside edit mode; only the chosen
     * group's task adapter is redrawn.
     */
    public final void selectTasks(boolean isFinish, boolean select) {
        if (!editMode) {
            return;
        }
        if (isFinish) {
            finishedAdapter.selectAll(select);
            finishedAdapter.notifyDataSetChanged();
        } else {
            unfinishedAdapter.selectAll(select);
            unfinishedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加分组
     *
     * @param isFinish 是否已完成
     */
    public final void addSection(boolean isFinish) {
        // Finished tasks are appended at the end, and unfinished tasks go to index 1, just after
        // the unfinished header at index 0. For example, [unfinished header, finished header,
        // finished tasks] becomes [unfinished header, unfinished tasks, finished header, finished
        // tasks].
        if (isFinish) {
            if (!concatAdapter.getAdapters().contains(finishedAdapter)) {
                concatAdapter.addAdapter(finishedAdapter);
            }
        } else {
            if (!concatAdapter.getAdapters().contains(unfinishedAdapter)) {
                concatAdapter.addAdapter(1, unfinishedAdapter);
            }
        }
    }

    /**
     * Called once from onCreateView after initViews, because every observer here uses the adapters
     * and views built there; all observers are bound to the view lifecycle.
     */
    public final void observeViewModels() {
        // Each selected-count observer adds its own new count to the other adapter's current
        // value, with null treated as 0. For example, 3 unfinished and 2 finished selections show
        // 5. It also refreshes the select-all icon.
        unfinishedAdapter.getSelectedCount().observe(getViewLifecycleOwner(), count -> {
            Integer finishedSelectCount = finishedAdapter.getSelectedCount().getValue();
            if (finishedSelectCount == null) {
                finishedSelectCount = 0;
            }
            selectCountView.setText(String.format(
                    getString(R.string.selected_item_count), count + finishedSelectCount));

            selectAllView.setImageResource(
                    isAllSelected()
                            ? R.drawable.ic_select_all_filled
                            : R.drawable.ic_public_selectall);
        });

        finishedAdapter.getSelectedCount().observe(getViewLifecycleOwner(), count -> {
            Integer unfinishedSelectCount = unfinishedAdapter.getSelectedCount().getValue();
            if (unfinishedSelectCount == null) {
                unfinishedSelectCount = 0;
            }
            selectCountView.setText(String.format(
                    getString(R.string.selected_item_count), count + unfinishedSelectCount));

            selectAllView.setImageResource(
                    isAllSelected()
                            ? R.drawable.ic_select_all_filled
                            : R.drawable.ic_public_selectall);
        });

        // A selection change re-binds the group's single header row, so the header's select-all
        // checkbox follows the tracker.
        unfinishedAdapter.getSelectionState().observe(getViewLifecycleOwner(),
                selectionState -> unfinishedHeaderAdapter.notifyItemChanged(0));

        finishedAdapter.getSelectionState().observe(getViewLifecycleOwner(),
                selectionState -> finishedHeaderAdapter.notifyItemChanged(0));

        // Page data is submitted against the fragment lifecycle, not the view lifecycle.
        taskViewModel.getFinishedPage(taskType, 250)
                .observe(getViewLifecycleOwner(),
                        pagingData -> finishedAdapter.submitData(getLifecycle(), pagingData));

        // The tracker needs the total so it can tell whether every item is selected. At zero the
        // finished header is removed. With exactly three adapters in the list it is inserted at
        // index 2. Otherwise it goes just before the finished tasks, or at the end when they are
        // collapsed. For example, [unfinished header, unfinished tasks, finished tasks] becomes
        // [unfinished header, unfinished tasks, finished header, finished tasks].
        taskViewModel.getTaskCount(taskType).observe(getViewLifecycleOwner(), count -> {
            finishedCount = count;
            finishedAdapter.getSelectionTracker().setTotalCount(finishedCount);
            finishedHeaderAdapter.notifyItemChanged(0);

            if (finishedCount == 0) {
                concatAdapter.removeAdapter(finishedHeaderAdapter);
            } else if (concatAdapter.getAdapters().size() == 3) {
                concatAdapter.addAdapter(2, finishedHeaderAdapter);
            } else {
                int finishedIndex = concatAdapter.getAdapters().indexOf(finishedAdapter);
                concatAdapter.addAdapter(finishedIndex >= 0 ? finishedIndex : concatAdapter.getAdapters().size(),
                        finishedHeaderAdapter);
            }

            // The empty flag is posted here only when this count reaches zero; header binding also
            // posts it. postValue delivers the value later on the main thread.
            if (finishedCount == 0) {
                emptyLiveData.postValue(finishedCount + unfinishedCount <= 0);
            }
        });

        // Feeds unfinishedCount and the unfinished tracker total. At zero the unfinished header is
        // removed; otherwise it is put back at index 0. The empty flag follows the same rule as
        // for finished tasks.
        taskViewModel.observeFinishedCountByType(taskType).observe(getViewLifecycleOwner(), count -> {
            unfinishedCount = count;
            unfinishedAdapter.getSelectionTracker().setTotalCount(unfinishedCount);
            unfinishedHeaderAdapter.notifyItemChanged(0);

            if (unfinishedCount == 0) {
                concatAdapter.removeAdapter(unfinishedHeaderAdapter);
            } else {
                concatAdapter.addAdapter(0, unfinishedHeaderAdapter);
            }

            if (unfinishedCount == 0) {
                emptyLiveData.postValue(finishedCount + unfinishedCount <= 0);
            }
        });

        // Stores the count in pausedState and re-binds the unfinished header, whose action label
        // and paused flag depend on it.
        taskViewModel.observeCountByType(taskType).observe(getViewLifecycleOwner(), count -> {
            pausedState = count;
            unfinishedHeaderAdapter.notifyItemChanged(0);
        });
    }

    /**
     * The count text and the select-all icon are found in the activity's layout, not the
     * fragment's. The RecyclerView must be set up before setupListeners attaches listeners to its
     * adapters.
     */
    public final void initViews() {
        selectCountView = activity.findViewById(R.id.tv_select_count);
        selectAllView = activity.findViewById(R.id.iv_select_all);

        setupRecyclerView();
        setupListeners();
    }

    /**
     * Delegates to TransferClient.runTasksAsync for this task type; onActionClick calls it when
     * pausedState is above zero.
     */
    public final void pauseTasks() {
        TransferClient.getInstance().runTasksAsync(taskType);
    }

    /**
     * Ignored outside edit mode; applies to both groups and redraws the whole list.
     */
    public final void setAllSelected(boolean select) {
        if (!editMode) {
            return;
        }
        finishedAdapter.selectAll(select);
        unfinishedAdapter.selectAll(select);
        concatAdapter.notifyDataSetChanged();
    }

    /**
     * Delegates to TransferClient.restartTasks for this task type.
     */
    public final void resumeTasks() {
        TransferClient.getInstance().restartTasks(taskType);
    }

    /**
     * A group with no loaded items is skipped so it cannot block the result; if both are empty the
     * result is true. For example, with 0 unfinished items and every finished item selected, it
     * returns true.
     */
    public final boolean isAllSelected() {
        boolean selectAll = true;
        if (unfinishedAdapter.getItemCount() > 0) {
            selectAll = unfinishedAdapter.getSelectionTracker().isAllSelected();
        }

        if (selectAll && finishedAdapter.getItemCount() > 0) {
            selectAll = finishedAdapter.getSelectionTracker().isAllSelected();
        }

        return selectAll;
    }

    /**
     * The delete button only opens a confirm dialog; the deletion itself happens in
     * ConfirmDeleteListener.
     */
    public final void setupListeners() {
        binding.deleteButton.setOnClickListener(v -> {
            Resources resources = getResources();
            StorageDialogUtil.showConfirmDialog(activity, null,
                    resources.getString(R.string.transfer_delete), R.string.nas_delete,
                    getContext().getColor(R.color.nas_dialog_pos_button), R.string.nas_cancel,
                    getContext().getColor(R.color.nas_black), new ConfirmDeleteListener(this));
        });

        // Registering with the view lifecycle owner removes the callback when the view is
        // destroyed; it starts disabled until edit mode is entered.
        backPressedCallback.setEnabled(false);
        getActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), backPressedCallback);

        unfinishedAdapter.setOnItemLongClickListener(longClickListener);
        finishedAdapter.setOnItemLongClickListener(longClickListener);

        // Any emission of the edit toggle leaves edit mode, whatever its value; outside edit mode
        // setEditMode makes it a no-op.
        selectionViewModel.getEditToggle().observe(getViewLifecycleOwner(), exitEdit -> setEditMode(false));

        // Flips selection: if everything is selected it clears all, otherwise it selects all.
        // Outside edit mode it is ignored.
        selectionViewModel.getSelectAllToggle().observe(getViewLifecycleOwner(), selectAll -> {
            if (!editMode) {
                return;
            }
            setAllSelected(!isAllSelected());
        });
    }

    /**
     * Nothing is sent when the group has no selection. In select-all mode the tracker is passed
     * together with the type and group. Otherwise the selected items are copied into a new list
     * before the view model deletes them.
     */
    public final void deleteTasks(boolean isFinish) {
        TransferTaskAdapter adapter = isFinish ? finishedAdapter : unfinishedAdapter;
        SelectionTracker tracker = adapter.getSelectionTracker();
        int size = tracker.getSelectedSize();
        if (size <= 0) {
            return;
        }
        if (tracker.isSelectAllMode()) {
            taskViewModel.deleteSelectedTasks(tracker, taskType, isFinish);
        } else {
            ArrayList repoArrayList = new ArrayList<>(tracker.getSelectedItems());
            taskViewModel.deleteItems(repoArrayList);
        }
    }

    /**
     * With no item animator, adapter changes redraw without animation. Any type other than
     * DOWNLOAD_TYPE, including the default 0, builds upload headers. The initial order of the four
     * adapters is what addSection's index 1 and the three-adapter check in observeViewModels rely
     * on.
     */
    public final void setupRecyclerView() {
        binding.taskRecyclerView.setItemAnimator(null);
        layoutManager = new LinearLayoutManager(activity);
        boolean isUpload = taskType != DOWNLOAD_TYPE;
        unfinishedHeaderAdapter = new HeaderAdapter(isUpload, false);
        finishedHeaderAdapter = new HeaderAdapter(isUpload, true);

        unfinishedAdapter = new TransferTaskAdapter(false, getActivity());
        finishedAdapter = new TransferTaskAdapter(false, getActivity());

        concatAdapter = new ConcatAdapter(unfinishedHeaderAdapter, unfinishedAdapter,
                finishedHeaderAdapter, finishedAdapter);
        new ScrollControllerBuilder(binding.taskRecyclerView).useDefaultStyle().build();
        binding.taskRecyclerView.setAdapter(concatAdapter);
        binding.taskRecyclerView.setLayoutManager(layoutManager);

        selectableAdapters.add(unfinishedHeaderAdapter);
        selectableAdapters.add(unfinishedAdapter);
        selectableAdapters.add(finishedHeaderAdapter);
        selectableAdapters.add(finishedAdapter);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (TransferCenterActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent. taskType must be read before initViews, because
        // setupRecyclerView uses it to pick upload or download headers.
        binding = TaskUpDownBinding.inflate(LayoutInflater.from(getContext()), null, false);
        taskViewModel = new ViewModelProvider(activity).get(TaskViewModel.class);
        selectionViewModel = new ViewModelProvider(activity).get(TransferCenterViewModel.class);
        if (getArguments() != null) {
            taskType = getArguments().getInt(TASK_TYPE_KEY);
        }
        initViews();
        observeViewModels();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // For type 2, updates are re-enabled here and the listener is detached, in case the first
        // page update never arrived.
        super.onDestroyView();
        if (taskType == 2) {
            TransferService.getInstance().setUpdateDisabled(false);
        }

        if (pagesUpdatedListener != null && unfinishedAdapter != null) {
            unfinishedAdapter.removeOnPagesUpdatedListener(pagesUpdatedListener);
        }
    }

    @Override
    public void onDetach() {
        // Drops the activity reference so it is not held after detach.
        activity = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unfinished pages are observed here rather than in observeViewModels, with data submitted
        // against the fragment lifecycle.
        taskViewModel.getUnfinishedPage(taskType).observe(getViewLifecycleOwner(), pagingData -> {
            unfinishedAdapter.submitData(getLifecycle(), pagingData);
        });

        // For type 2, TransferService updates stay disabled until the unfinished adapter reports
        // its first page update.
        if (taskType == 2) {
            TransferService.getInstance().setUpdateDisabled(true);
            // 首次页面数据更新后恢复更新，并移除自身
            pagesUpdatedListener = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    TransferService.getInstance().setUpdateDisabled(false);
                    unfinishedAdapter.removeOnPagesUpdatedListener(this);
                    return null;
                }
            };
            unfinishedAdapter.addOnPagesUpdatedListener(pagesUpdatedListener);
        }
    }

    /**
     * 切换编辑模式
     *
     * @param editModeSwitch 是否开启编辑模式
     */
    public void setEditMode(boolean editModeSwitch) {
        // No-op when the mode is unchanged. The field is updated only after enter or exit runs, so
        // it still holds the old value during those calls.
        if (editMode == editModeSwitch) {
            return;
        }

        if (editModeSwitch) {
            enterEditMode();
        } else {
            exitEditMode();
        }

        LogUtils.debug("TransferModule", "triggerEdit isEdit:" + editModeSwitch);
        editMode = editModeSwitch;
    }

    /**
     * Header row for one group. Its SelectionModeList callbacks are empty because enter and exit
     * already refresh every row.
     */
    public class HeaderAdapter extends RecyclerView.Adapter
            implements SelectionModeList {
        public HeaderAdapter(boolean isUpload, boolean isFinish) {
            headerModel = new HeaderModel(isUpload, isFinish, true);
        }

        public HeaderModel headerModel;

        /**
         * On the finished header, it asks for confirmation and then clears records, but only when
         * finished tasks exist. On the unfinished header, the label is set at once and the
         * transfer call is chosen by pausedState.
         */
        public final void onActionClick(TaskHeaderViewHolder holder) {
            if (headerModel.isFinished()) {
                if (finishedCount > 0) {
                    StorageDialogUtil.showConfirmDialog(getContext(), getString(R.string.ensure_clear_record),
                            getString(R.string.delete_confirm_message), R.string.nas_delete,
                            getContext().getColor(R.color.nas_dialog_pos_button), R.string.nas_cancel,
                            getContext().getColor(R.color.nas_black), new NasCommonDialog.OnClickResultCallback() {
                                @Override
                                public void onPositiveClick() {
                                    TransferClient.getInstance().clearRecords(taskType, 4);
                                    holder.actionView.setText("");
                                }
                            });
                }
            } else {
                if (pausedState > 0) {
                    holder.actionView.setText(R.string.transfer_opera_resume);
                    pauseTasks();
                } else {
                    holder.actionView.setText(R.string.transfer_opera_pause);
                    resumeTasks();
                }
            }
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        /**
         * Flips between removing and re-adding the group's task adapter and records the new state
         * in headerModel, then re-binds its own row.
         */
        public final void toggleSection() {
            if (headerModel.isExpanded()) {
                removeSection(headerModel.isFinished());
                headerModel.setExpanded(false);
                this.notifyItemChanged(0);
            } else {
                addSection(headerModel.isFinished());
                headerModel.setExpanded(true);
                this.notifyItemChanged(0);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TaskHeaderViewHolder headerHolder = (TaskHeaderViewHolder) holder;

            headerHolder.taskCount = headerModel.isFinished() ? finishedCount : unfinishedCount;
            emptyLiveData.postValue(finishedCount + unfinishedCount <= 0);

            if (finishedCount + unfinishedCount <= 0) {
                headerHolder.contentView.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                headerHolder.contentView.setVisibility(View.VISIBLE);
                binding.noDataLayout.setVisibility(View.GONE);
            }

            if (editMode) {
                TransferTaskAdapter adapter = headerModel.isFinished()
                        ? finishedAdapter : unfinishedAdapter;
                boolean isAllSelected = adapter.getSelectionTracker().isAllSelected();
                headerHolder.bind(headerModel, editMode, isAllSelected, false);
            } else {
                boolean isPaused = pausedState == 0;
                headerHolder.bind(headerModel, false, false, isPaused);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The title and the expand icon both toggle the section. The checkbox applies its new
            // checked state to its own group through selectTasks, which does nothing outside edit
            // mode.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.task_separator_item, parent, false);

            TaskHeaderViewHolder holder = new TaskHeaderViewHolder(itemView);

            holder.titleView.setOnClickListener(v -> toggleSection());
            holder.expandIconView.setOnClickListener(v -> toggleSection());

            holder.actionView.setOnClickListener(v -> onActionClick(holder));

            holder.selectAllCheckBox.setOnClickListener(v -> {
                boolean selectAll = holder.selectAllCheckBox.isChecked();
                selectTasks(headerModel.isFinished(), selectAll);
                holder.selectAllCheckBox.setChecked(selectAll);
            });

            return holder;
        }

        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Exposes the empty flag as read-only LiveData; it starts true.
     */
    public LiveData<Boolean> getEmptyLiveData() {
        return emptyLiveData;
    }
}
