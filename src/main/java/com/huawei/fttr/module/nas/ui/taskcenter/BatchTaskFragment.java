/*
 * Shows the transfer centre's batch task groups in a list and lets the user select and delete them
 * in an edit mode. Loading starts in fetchTaskCount, which asks for the total count and turns it
 * into a page count. loadNextPage then fetches pages one after another until the pages run out or
 * taskList holds MAX_TASK_COUNT entries, and refreshList and refreshView push the result to the
 * adapter on the UI thread. taskList, visibleTasks, selectedIds and the edit and select-all flags
 * are shared by the load chain and the click handlers. While the list scrolls or the scroll
 * controller is expanded, refreshEnabled freezes data updates. Several controls are found in the
 * host TransferCenterActivity's layout, so the fragment only works attached to that activity.
 */
package com.huawei.fttr.module.nas.ui.taskcenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollController;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.BatchTask;
import com.huawei.fttr.module.nas.ui.groupRecyclerview.decoration.DecorRecyclerView;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import androidx.activity.OnBackPressedCallback;
import unnamed.BatchTaskModel;
import unnamed.DeleteTaskEntity;
import unnamed.StorageDialogUtil;
import unnamed.FastJsonUtils;
import unnamed.LiveValue;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

/**
 * 批量任务展示的碎片
 */
public class BatchTaskFragment extends Fragment implements BatchTaskAdapter.TaskItemCallback {
    public static final String TAG = BatchTaskFragment.class.getSimpleName();
    /**
     * Loaded groups with taskType 1 filtered out, sorted by refreshList; loadNextPage replaces the
     * reference on page 0, so refreshView hands the current list to the adapter on every refresh.
     */
    public List<BatchTask> taskList = new ArrayList<>();
    public ViewPager2 transferViewPager;
    /**
     * Starts as true and is posted true whenever the list ends up empty or the count request
     * errors.
     */
    public LiveValue<Boolean> refreshState = new LiveValue<>(true);
    /**
     * Group ids of selected tasks; callers add an id only when a task's selected flag actually
     * changes, which keeps duplicates out.
     */
    public List<Integer> selectedIds = new ArrayList<>();
    /**
     * Tasks with status 1, rebuilt by refreshList; its size is passed to the adapter as the finish
     * count and compared with selectedIds in isAllSelectedNow.
     */
    public List<BatchTask> visibleTasks = new ArrayList<>();
    public DecorRecyclerView recyclerView;
    public TextView tvSelectCount;
    public ImageView ivSelectAll;
    public boolean isEditMode;
    public boolean isAllSelected;
    public TextViewDrawable deleteView;
    /**
     * False while the list is dragging or settling or the scroll controller is expanded; then
     * refreshList and loadNextPage leave the data untouched and refreshView skips the adapter
     * update.
     */
    public boolean refreshEnabled = true;
    /**
     * Last expand state chosen by the user, reapplied to status 1 tasks on every refreshList.
     */
    public boolean expandAll = true;
    public FrameLayout bottomBar;
    public ScrollController scrollController;
    public BatchTaskAdapter adapter;
    public LinearLayout llNoData;
    public TransferCenterActivity activity;
    /**
     * Every completion path of a load sets this, success included; while it is false, selecting
     * the edit page shows the loading dialog.
     */
    public boolean loadFailed = false;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set when more tasks exist than the MAX_TASK_COUNT cap; controls whether limitTaskText is
     * shown.
     */
    public boolean hasMore = false;
    /**
     * Number of server pages, rounded up from the total count.
     */
    public int pageCount;
    /**
     * Page currently being requested; reset to 0 by fetchTaskCount.
     */
    public int pageIndex;
    public Dialog loadingDialog;
    /**
     * Used both as the page size of each request and as the cap on taskList.
     */
    public static final int MAX_TASK_COUNT = 1000;
    public TextView limitTaskText;

    /**
     * Enabled only while in edit mode, so a back press then leaves edit mode instead of navigating
     * away.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            setEditMode(false);
        }
    };
    /**
     * Pager position on which the back icon and select-all touches act and on which selecting
     * shows the loading dialog.
     */
    public static final int EDIT_PAGE_INDEX = 3;
    public ImageView ivBack;
    /**
     * Kept so onDestroyView can unregister it, since the pager belongs to the activity and not to
     * this fragment's view.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is another activity; initViews needs this
        // reference to find the activity's views.
        activity = (TransferCenterActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_batch_task, container, false);
        initViews(view);
        // isContinuous true makes refreshView schedule another count fetch after each load, so the
        // list polls for as long as the fragment stays attached.
        fetchTaskCount(true, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (transferViewPager != null && pageChangeCallback != null) {
            transferViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Disposing pending requests stops their callbacks from touching views after destruction;
        // the model's shared container is cleared as well.
        disposables.clear();
        BatchTaskModel.getDisposableContainer().clear();
        scrollController = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // refreshView and the delayed fetch check this null to stop work after detach.
        activity = null;
        super.onDetach();
    }

    /**
     * 初始化视图
     *
     * @param view 碎片对应的视图
     */
    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.batch_task_recyclerview);
        bottomBar = view.findViewById(R.id.bottom_bar);
        deleteView = view.findViewById(R.id.tv_delete);
        llNoData = view.findViewById(R.id.ll_task_no_data);
        limitTaskText = view.findViewById(R.id.limit_task);
        // These four views live in the activity's layout, so the activity must have set its
        // content before this fragment's view is created.
        tvSelectCount = activity.findViewById(R.id.tv_select_count);
        ivSelectAll = activity.findViewById(R.id.iv_select_all);
        transferViewPager = activity.findViewById(R.id.transfer_view_pager);
        ivBack = activity.findViewById(R.id.iv_back);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BatchTaskAdapter(taskList, this);
        recyclerView.setAdapter(adapter);
        // Disabled until setEditMode(true) enables it.
        backPressedCallback.setEnabled(false);
        loadingDialog = StorageDialogUtil.createLoadingDialog(getContext(), getString(R.string.nas_loading));
        // Bound to the view lifecycle owner, so the dispatcher drops the callback when the view is
        // destroyed.
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
        // Shows the loading dialog when the edit page is selected before any load has completed.
        transferViewPager.registerOnPageChangeCallback(pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (transferViewPager.getCurrentItem() == EDIT_PAGE_INDEX) {
                    if (!loadFailed) {
                        loadingDialog.show();
                    }
                }
            }
        });
        bindClickListeners();
        // Tracks scroll state so data is not swapped under a moving list; idle re-enables refresh.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshEnabled = true;
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                    || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    refreshEnabled = false;
                }
            }
        });
        // Built once per fragment instance; while the controller is expanded, refresh stays off.
        if (scrollController == null) {
            scrollController = new ScrollControllerBuilder(recyclerView).useDefaultStyle().build(isExpand -> {
                refreshEnabled = !isExpand;
            });
        }
        // The adapter is still empty here, so the no-data view shows until the first load arrives.
        updateEmptyView();
    }

    /**
     * position is an index into taskList; the group id at that index is added to or removed from
     * selectedIds.
     */
    public final void updateSelectedIds(boolean isSelected, int position) {
        if (isSelected) {
            selectedIds.add(taskList.get(position).taskGroupId);
        } else {
            // Boxing makes List.remove(Object) remove the id value; an int argument would remove
            // the element at that index instead.
            selectedIds.remove(Integer.valueOf(taskList.get(position).taskGroupId));
        }
    }

    /**
     * Returns true on failure, the opposite of isSuccess. On failure it marks the load finished,
     * dismisses the dialog, shows a toast only when needToast is set, and logs the code, and
     * callers then return early.
     */
    public final boolean checkResponse(@NonNull BaseResponse baseResponse, boolean needToast) {
        if (!baseResponse.isSuccess()) {
            loadFailed = true;
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            NasToastUtil.showResponseToast(needToast, baseResponse);
            LogUtils.logInfoFormat(TAG, "getBatchTaskList failed, errorCode is ", baseResponse.errorCode);
            return true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindClickListeners() {
        ivBack.setOnTouchListener((view, event) -> {
            // Only a finger-up on the edit page is consumed; any other event returns false and
            // passes on to the view.
            if (event.getAction() != MotionEvent.ACTION_UP || transferViewPager.getCurrentItem() != EDIT_PAGE_INDEX) {
                return false;
            }
            setEditMode(false);
            return true;
        });
        ivSelectAll.setOnTouchListener((view, event) -> {
            if (event.getAction() != MotionEvent.ACTION_UP || transferViewPager.getCurrentItem() != EDIT_PAGE_INDEX) {
                return false;
            }
            // Toggles the field first, because selectAll reads the field for its icon.
            isAllSelected = !isAllSelected;
            selectAll(isAllSelected);
            updateSelectCount();
            return true;
        });
        // Leaving edit mode clears the selection, so the confirm handler builds the delete request
        // before calling setEditMode(false).
        deleteView.setOnClickListener(view -> {
            deleteSelected();
        });
    }

    /**
     * Sorts taskList and rebuilds visibleTasks from status 1 tasks, applying the current expand
     * and edit state. Selection is restored from a snapshot of selectedIds, and in select-all mode
     * each newly loaded visible task is selected as well. For example, with selectedIds [5],
     * select-all on and visible ids 5 and 7, id 5 is already in the set and is skipped, and 7 is
     * added, giving [5, 7].
     */
    public final void refreshList(boolean isContinuous) {
        if (refreshEnabled) {
            visibleTasks.clear();
            Collections.sort(taskList);
            Set<Integer> preSelectedIds = new HashSet<>(selectedIds);
            for (int i = 0; i < taskList.size(); i++) {
                if (taskList.get(i).getStatue() == 1) {
                    taskList.get(i).isExpand = expandAll;
                    visibleTasks.add(taskList.get(i));
                    if (isEditMode) {
                        taskList.get(i).isEdit = true;
                    }
                    if (isAllSelected
                        || (selectedIds != null && selectedIds.size() > 0 && preSelectedIds.contains(
                        taskList.get(i).taskGroupId))) {
                        taskList.get(i).isSelected = true;
                        if (preSelectedIds.add(taskList.get(i).taskGroupId)) {
                            selectedIds.add(taskList.get(i).taskGroupId);
                        }
                    }
                }
            }
        }
        // Runs even when refreshEnabled is false, so the load still counts as finished and
        // refreshView still runs and schedules polling.
        loadFailed = true;
        refreshView(isContinuous, false);
    }

    /**
     * Counts from the tasks' selected flags rather than from selectedIds, limited to status 1
     * tasks.
     */
    public final void updateSelectCount() {
        int selectedCount = 0;
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).getStatue() == 1 && taskList.get(i).isSelected) {
                selectedCount++;
            }
        }
        tvSelectCount.setText(String.format(getString(R.string.selected_item_count), selectedCount));
    }

    public final void updateEmptyView() {
        // Callers include network callbacks, so the visibility switch is posted to the UI thread.
        NasThreadUtil.runOnUiThread(() -> {
            if (adapter.getItemCount() <= 0) {
                llNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void deleteSelected() {
        // With nothing selected, a toast is shown and no dialog opens.
        if (selectedIds == null || selectedIds.isEmpty()) {
            NasToastUtil.showToast(R.string.select_task_tip);
            return;
        }
        StorageDialogUtil.showConfirmDialog(activity, null, getString(R.string.transfer_delete), R.string.nas_delete,
            R.string.nas_cancel, new NasCommonDialog.OnClickResultCallback() {
                @Override
                public void onConfirm() {
                    List<DeleteTaskEntity> selectedTasks = new ArrayList<>();
                    for (int i = 0; i < selectedIds.size(); i++) {
                        DeleteTaskEntity deleteTaskEntity = new DeleteTaskEntity();
                        deleteTaskEntity.setTaskGroupId(selectedIds.get(i));
                        selectedTasks.add(deleteTaskEntity);
                    }
                    deleteTasks(selectedTasks);
                    setEditMode(false);
                }
            });
    }

    public final void fetchTaskCount(boolean isContinuous, boolean needToast) {
        // Restarts paging from the first page on every fetch.
        pageIndex = 0;
        BatchTaskModel.getInstance().queryTaskGroupCount().subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse) {
                // On failure the dialog is dismissed and refreshView still runs, so polling
                // continues after an error when isContinuous is set.
                if (!baseResponse.isSuccess()) {
                    loadFailed = true;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    NasToastUtil.showResponseToast(needToast, baseResponse);
                    LogUtils.logInfo(TAG, "getBatchTaskCount failed, errorCode is " + baseResponse.errorCode);
                    refreshView(isContinuous, false);
                    return;
                }
                int count = FastJsonUtils.parseJsonObject(baseResponse.data).getIntValue("count");
                // A count of 0 clears all lists and selection and posts the empty state, and
                // exitEdit true ends edit mode if the edit page is showing.
                if (count == 0) {
                    hasMore = false;
                    taskList.clear();
                    visibleTasks.clear();
                    selectedIds.clear();
                    refreshState.postValue(true);
                    loadFailed = true;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    refreshView(isContinuous, true);
                    return;
                }
                // 每页最多 MAX_TASK_COUNT 条，向上取整得到页数
                if (count % MAX_TASK_COUNT == 0) {
                    // For example, 2000 tasks give 2 pages and 2500 give 2500 / 1000 + 1 = 3
                    // pages.
                    pageCount = count / MAX_TASK_COUNT;
                } else {
                    pageCount = count / MAX_TASK_COUNT + 1;
                }
                loadNextPage(isContinuous, needToast);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                loadFailed = true;
                // A failed request is reported to observers as an empty list.
                refreshState.postValue(true);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                refreshView(isContinuous, false);
            }
        });
    }

    /**
     * Requests the page at offset pageIndex times MAX_TASK_COUNT and recurses until the pages run
     * out or taskList reaches MAX_TASK_COUNT. Page 0 replaces taskList and later pages append only
     * up to the remaining room. For example, 940 tasks left after filtering page 0 give restNum
     * 60; if page 1 yields 980, only 60 are appended, hasMore becomes true and the chain stops at
     * 1000.
     */
    public final void loadNextPage(boolean isContinuous, boolean needToast) {
        BatchTaskModel.getInstance().queryTaskGroups(pageIndex * MAX_TASK_COUNT, MAX_TASK_COUNT)
            .subscribe(new SingleObserver<BaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onSuccess(@NonNull BaseResponse baseResponse) {
                    if (checkResponse(baseResponse, needToast)) {
                        refreshView(isContinuous, false);
                        return;
                    }
                    String queryResult = FastJsonUtils.getString(
                        FastJsonUtils.parseJsonObject(baseResponse.data), "QueryResult");
                    // Skipping the merge while scrolling keeps the current list; the page chain
                    // and refreshList still run below.
                    if (refreshEnabled) {
                        List<BatchTask> taskGroupList = FastJsonUtils.parseList(queryResult, BatchTask.class)
                            .stream()
                            .filter(node -> node.taskType != 1).collect(Collectors.toList());
                        if (pageIndex == 0) {
                            hasMore = false;
                            taskList = taskGroupList;
                        } else {
                            // Once the cap is reached restNum is 0 and nothing is appended.
                            int restNum = MAX_TASK_COUNT - taskList.size();
                            if (restNum != 0) {
                                if (taskGroupList.size() > restNum) {
                                    hasMore = true;
                                }
                                LogUtils.logVerbose(TAG,
                                    "get batch task list, restNum:" + restNum + ",resultNum:" + taskGroupList.size());
                                int minNum = Math.min(taskGroupList.size(), restNum);
                                for (int i = 0; i < minNum; i++) {
                                    taskList.add(taskGroupList.get(i));
                                }
                            }
                        }
                        // Posts whether the list is currently empty.
                        refreshState.postValue(taskList.isEmpty());
                    }
                    if (pageIndex < pageCount - 1 && taskList.size() < MAX_TASK_COUNT) {
                        pageIndex++;
                        loadNextPage(isContinuous, needToast);
                    } else {
                        // Stopping at the cap with pages left means some tasks are not shown, so
                        // the limit notice is turned on.
                        if (pageIndex < pageCount - 1) {
                            hasMore = true;
                        }
                        refreshList(isContinuous);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    loadFailed = true;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    refreshView(isContinuous, false);
                }
            });
    }

    /**
     * Reads the pager position on the calling thread before posting. isNeed schedules
     * fetchTaskCount(true, false) 10000 ms later, which repeats this after its own load, and the
     * cycle stops once the activity is detached. exitEdit leaves edit mode only when the pager is
     * on the edit page.
     */
    public final void refreshView(boolean isNeed, boolean exitEdit) {
        int currentIndex = transferViewPager.getCurrentItem();
        NasThreadUtil.runOnUiThread(() -> {
            LogUtils.logVerbose(TAG, "Refresh =" + refreshEnabled);
            // a refresh posted just before the transfer centre closed finds the fragment detached
            if (refreshEnabled && activity != null) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                limitTaskText.setText(String.format(getString(R.string.nas_batch_task_limit), MAX_TASK_COUNT));
                limitTaskText.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                adapter.setDataWithFinishCount(taskList, visibleTasks.size());
                if (exitEdit && currentIndex == EDIT_PAGE_INDEX) {
                    setEditMode(false);
                }
            }
            if (isNeed) {
                // Created on the UI thread inside the posted runnable, so the handler uses the
                // main looper.
                new Handler().postDelayed(() -> {
                    if (activity != null) {
                        fetchTaskCount(true, false);
                    }
                }, 10000);
            }
            updateEmptyView();
        });
    }

    /**
     * The icon follows the field, which the caller sets to the same value first. Only visible
     * tasks whose flag changes update selectedIds, so each id is added or removed at most once.
     */
    public final void selectAll(boolean isAllSelected) {
        ivSelectAll.setImageResource(
            this.isAllSelected ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).getStatue() == 1) {
                // The id list is updated before the flag, for each visible task whose flag changes.
                if (taskList.get(i).isSelected != isAllSelected) {
                    updateSelectedIds(isAllSelected, i);
                }
                taskList.get(i).isSelected = isAllSelected;
            }
        }
        adapter.setData(taskList);
    }

    /**
     * Compares counts only. For example, 3 visible tasks and 3 selected ids give true; this relies
     * on selectedIds holding only distinct visible ids.
     */
    public final boolean isAllSelectedNow() {
        return selectedIds != null && selectedIds.size() > 0
            && visibleTasks != null && visibleTasks.size() > 0
            && selectedIds.size() == visibleTasks.size();
    }

    /**
     * A successful delete reloads the list with needToast true and isContinuous false, so this
     * reload schedules no extra polling. A failed response shows an error toast, and a stream
     * error is ignored.
     */
    public final void deleteTasks(List<DeleteTaskEntity> deleteTaskEntities) {
        BatchTaskModel.getInstance().deleteTaskGroups(deleteTaskEntities)
            .subscribe(new SingleObserver<BaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onSuccess(@NonNull BaseResponse baseResponse) {
                    if (!baseResponse.isSuccess()) {
                        LogUtils.logInfoFormat(TAG, "deleteFinishTask failed, errorCode is ",
                            baseResponse.errorCode);
                        NasToastUtil.showErrorToast(baseResponse);
                        return;
                    }
                    fetchTaskCount(false, true);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                }
            });
    }

    /**
     * 获取任务列表是否为空的状态
     *
     * @return 任务列表为空状态的LiveData
     */
    public LiveData<Boolean> getRefreshLiveData() {
        return refreshState;
    }

    /**
     * 设置编辑模式
     *
     * @param isEdit 改变编辑状态
     */
    public void setEditMode(boolean isEdit) {
        // Leaving edit mode clears every visible task's selection, selectedIds, the count text,
        // the select-all flag and its icon. The back callback is enabled only while editing.
        isEditMode = isEdit;
        backPressedCallback.setEnabled(isEdit);
        if (activity != null) {
            activity.updateEditMode(isEdit);
        }
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).getStatue() == 1) {
                taskList.get(i).isEdit = isEdit;
                if (!isEdit) {
                    taskList.get(i).isSelected = false;
                }
            }
        }
        if (isEdit) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
            selectedIds.clear();
            updateSelectCount();
            isAllSelected = false;
            // The select-all icon belongs to the activity, so it is only touched while attached.
            if (activity != null) {
                ivSelectAll.setImageResource(R.drawable.ic_public_selectall);
            }
        }
        adapter.setData(taskList);
    }

    @Override
    public void onItemClick(int position) {
        // Out-of-range positions are logged and ignored.
        if (position < 0 || position >= taskList.size()) {
            LogUtils.logInfo(TAG, "position:" + position + ",datas size:" + taskList.size());
            return;
        }
        taskList.get(position).isSelected = !taskList.get(position).isSelected;
        updateSelectedIds(taskList.get(position).isSelected, position);
        adapter.setData(taskList);
        updateSelectCount();
        // Recomputed from counts so the select-all icon follows individual taps.
        isAllSelected = isAllSelectedNow();
        ivSelectAll.setImageResource(
            isAllSelected ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
    }

    @Override
    public void onExpandToggle(boolean isExpand) {
        // Stored so later reloads in refreshList keep the same expansion.
        expandAll = isExpand;
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).getStatue() == 1) {
                taskList.get(i).isExpand = isExpand;
            }
        }
        adapter.setDataWithFinishCount(taskList, visibleTasks.size());
    }

    @Override
    public void onItemLongClick(int position) {
        // A long press on any item enters edit mode without selecting that item.
        setEditMode(true);
    }

    /**
     *获取TAG
     *
     * @return 日志前缀
     */
    public static String getLogTag() {
        return TAG;
    }
}
