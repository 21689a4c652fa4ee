/*
 * A collapsible task section with a title, an operation text, a select-all box and a task list.
 * The constructors inflate the template and find the views, but adapter is null until setup or
 * setupInternal runs, and every method that touches the adapter or titleResId needs that call
 * first. setupInternal either attaches the adapter directly or wraps it with a load-more footer
 * for pull refresh. It then wires the fold toggle and the select-all box to the adapter's
 * selected-count stream. Edit mode hides the operation text, shows select-all, suspends pulling
 * and tells the adapter to enter or leave selection.
 */
package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.recyclerviewx.PullRefreshRecyclerView;

import java.util.List;

import androidx.lifecycle.LifecycleOwner;
import unnamed.LoadMoreFooterAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 任务FrameLayout类
 *
 */
public class CloudTaskFrameLayout extends FrameLayout {
    /**
     * The list starts expanded; the fold toggle flips this flag.
     */
    public boolean expanded = true;

    public PullRefreshRecyclerView recyclerView;

    public boolean editMode = false;

    public TextView titleView;

    public int titleResId;

    public TextView operateDescView;

    public CheckBox selectAllCheckBox;

    public ImageView foldStatusIcon;

    public TextView moreTaskView;

    /**
     * canPullDown and canPullUp keep the requested pull settings so that leaving edit mode can
     * restore them; while editMode is true the list gets false instead.
     */
    public boolean canPullDown = false;

    public boolean canPullUp = false;

    /**
     * Remembered so that expanding again restores the more-task link only if it was meant to be
     * visible.
     */
    public boolean moreTaskVisible;

    public CloudTaskAdapter adapter;

    public OnCountChangedListener cloudTaskCallBack;

    public CloudTaskFrameLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CloudTaskFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 构造函数
     *
     * @param context       context
     * @param adapter       adapter
     * @param titleResId    titleResId
     * @param operDescResId operDescResId
     */
    public CloudTaskFrameLayout(Context context, CloudTaskAdapter adapter,
                                int titleResId, int operDescResId) {
        // this(context) inflates the views before setup uses them.
        this(context);
        setup(adapter, titleResId, operDescResId);
    }

    public final void setup(CloudTaskAdapter adapter, int titleResId, int operDescResId) {
        // Plain setup disables both pull directions, so the adapter is attached without the footer
        // wrapper.
        setupInternal(adapter, titleResId, operDescResId, false, false);
    }

    public final void setupInternal(CloudTaskAdapter adapter, int titleResId, int operDescResId,
                               boolean canPullDown, boolean canPullUp) {
        this.adapter = adapter;
        this.canPullDown = canPullDown;
        this.canPullUp = canPullUp;

        if (!canPullDown && !canPullUp) {
            recyclerView.setAdapter(adapter);
        } else {
            // With either pull direction enabled, the adapter is wrapped in a ConcatAdapter with a
            // load-state footer and handed to the pull-refresh list.
            ConcatAdapter pullRefreshAdapter = adapter.withLoadStateFooter(new LoadMoreFooterAdapter());
            recyclerView.setPullRefreshAdapter(pullRefreshAdapter, canPullDown, canPullUp);
        }

        // Item animations are turned off for this list.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        titleView.setText(titleResId);
        operateDescView.setText(operDescResId);
        selectAllCheckBox.setVisibility(GONE);
        this.titleResId = titleResId;
        bindListeners();
    }

    public final void bindListeners() {
        // Folding hides the list and the more-task link; unfolding shows the list and shows the
        // link again only when moreTaskVisible is set.
        View.OnClickListener toggleFold = v -> {
            expanded = !expanded;
            recyclerView.setVisibility(expanded ? VISIBLE : GONE);
            foldStatusIcon.setImageResource(
                expanded ? R.drawable.ic_default_unfolding : R.drawable.ic_nas_arrow_right);
            moreTaskView.setVisibility(expanded && moreTaskVisible ? VISIBLE : GONE);
        };

        // Unchecking clears the selection only when everything is selected. The observer below
        // unchecks the box programmatically when one item is deselected, and this guard keeps the
        // rest of the selection intact.
        selectAllCheckBox.setOnCheckedChangeListener((compound, isChecked) -> {
            if (isChecked) {
                adapter.selectAll(true);
            } else if (adapter.isAllSelected()) {
                adapter.selectAll(false);
            }
        });
        // The context is cast to LifecycleOwner, so the view must be created with such a context
        // or this throws ClassCastException.
        adapter.getSelectedCountLiveData().observe(((LifecycleOwner) getContext()), selectedCount -> {
            int itemCount = adapter.getItemCount();
            // For example, 3 items with 3 selected checks the box, while 0 items with 0 selected
            // leaves it unchecked.
            boolean checked = itemCount != 0 && itemCount == selectedCount;
            selectAllCheckBox.setChecked(checked);
            OnCountChangedListener observer = cloudTaskCallBack;
            if (observer != null) {
                observer.onCountChanged(selectedCount);
            }
        });
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
            }
        });
        foldStatusIcon.setOnClickListener(toggleFold);
        titleView.setOnClickListener(toggleFold);
    }

    /**
     * Entering edit mode turns pulling off and calls adapter.onConfirm. Leaving it restores the
     * saved pull flags and calls adapter.onCancel.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        selectAllCheckBox.setVisibility(editMode ? VISIBLE : GONE);
        operateDescView.setVisibility(editMode ? GONE : VISIBLE);

        if (editMode) {
            recyclerView.setCanPullDown(false);
            recyclerView.setCanPullUp(false);
            adapter.onConfirm();
        } else {
            recyclerView.setCanPullDown(canPullDown);
            recyclerView.setCanPullUp(canPullUp);
            adapter.onCancel();
        }
    }

    /**
     * Returns the items in the adapter's current snapshot, not a live view of the list.
     */
    public List<CloudTask> getItems() {
        return adapter.snapshot().getItems();
    }

    public void setOperateDescText(int resId) {
        operateDescView.setText(resId);
    }

    public void setOperateDescText(String str) {
        operateDescView.setText(str);
    }

    public TextView getOperateDesc() {
        return operateDescView;
    }

    public final void initViews() {
        // Inflates the template into this layout itself, so the ids found below must exist in that
        // template.
        LayoutInflater.from(getContext()).inflate(R.layout.template_up_down_task, this);

        recyclerView = findViewById(R.id.task_recyclerview);
        titleView = findViewById(R.id.tv_task_title);
        operateDescView = findViewById(R.id.tv_op_desc);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        foldStatusIcon = findViewById(R.id.iv_fold_status);
        moreTaskView = findViewById(R.id.more_task);
    }

    public void setRefreshing(boolean show) {
        if (show) {
            recyclerView.startHeaderRefresh();
        } else {
            recyclerView.resetHeader();
        }
    }

    /**
     * Unlike setRefreshing(false), this also resets the load-more footer.
     */
    public void stopRefresh() {
        recyclerView.resetHeader();
        recyclerView.resetFooter();
    }

    public void setMoreTaskVisible(boolean visible) {
        moreTaskVisible = visible;
        moreTaskView.setVisibility(expanded && visible ? VISIBLE : GONE);
    }

    public void setOperateDescVisible(boolean visible) {
        // Edit mode always hides the operation text, whatever is requested here.
        operateDescView.setVisibility(!editMode && visible ? VISIBLE : GONE);
    }

    /**
     * The flag is saved even in edit mode but only reaches the list once edit mode ends.
     */
    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
        recyclerView.setCanPullDown(canPullDown && !editMode);
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
        recyclerView.setCanPullUp(canPullUp && !editMode);
    }

    public void setCloudTaskCallBack(OnCountChangedListener cloudTaskCallBack) {
        this.cloudTaskCallBack = cloudTaskCallBack;
    }

    public void setLongClickListener(OnLongClickListener listener) {
        adapter.setOnItemLongClickListener(listener);
    }

    public void setMoreTaskClickListener(OnClickListener listener) {
        moreTaskView.setOnClickListener(listener);
    }

    public void setOnRefreshListener(PullRefreshRecyclerView.PullRefreshListener listener) {
        recyclerView.setRefreshListener(listener);
    }

    public void setOperateClick(OnClickListener listener) {
        operateDescView.setOnClickListener(listener);
    }

    public void setRefreshText(String refreshText) {
        recyclerView.setRefreshText(refreshText);
    }

    public void setTaskTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Needs titleResId from setup. For example, a title of Tasks with 2 selected shows "Tasks(2)"
     * and shows the operation text, while 0 selected hides it.
     */
    public void setTaskTitleNum(int selectedCount) {
        String result = getContext().getString(titleResId) + "(" + selectedCount + ")";
        titleView.setText(result);
        setOperateDescVisible(selectedCount != 0);
    }

    /**
     * OnCountChangedListener
     *
     */
    public interface OnCountChangedListener {
        /**
         * 选中下载任务数量变化回调
         *
         * @param selectedCount  选中下载任务数量
         */
        void onCountChanged(Integer selectedCount);
    }
}
