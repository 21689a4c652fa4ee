/*
 * Shows cloud tasks in a paged RecyclerView list with a multi-select mode on top. Items come from
 * PagingDataAdapter and are diffed with CloudTaskDiffCallback. The selection lives in each
 * CloudTask's selected flag, so counts are recomputed by scanning the loaded snapshot and
 * published through selectedCount. onConfirm and onCancel switch the mode and rebind every row,
 * and listeners attached when each row is created keep the count current on checks, long presses
 * and removals.
 */
package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

import java.util.List;
import java.util.stream.Collectors;

import unnamed.SelectionModeList;
import unnamed.LiveValue;
import unnamed.NasFileUtils;
import androidx.annotation.NonNull;
import unnamed.TaskViewHolder;

// 使用 PagingDataAdapter
public class CloudTaskAdapter extends PagingDataAdapter<CloudTask, RecyclerView.ViewHolder> implements SelectionModeList {
    public static final String TAG = "CloudTaskAdapter";

    public View.OnLongClickListener longClickListener;

    public OnItemActionListener callback;

    public final Activity activity;

    public boolean inSelectionMode = false;

    /**
     * Published count of selected tasks; setting a task's flag directly does not change it until
     * updateSelectedCount runs.
     */
    public final LiveValue<Integer> selectedCount = new LiveValue<>(0);

    @SuppressLint("NotifyDataSetChanged")
    public void selectAll(boolean isSelectAll) {
        for (CloudTask item : snapshot().getItems()) {
            item.setSelected(isSelectAll);
        }
        notifyDataSetChanged(); // 更新 UI
        selectedCount.setValue(isSelectAll ? getItemCount() : 0);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onConfirm() {
        // Entering selection mode rebinds all rows because bind receives inSelectionMode; a repeat
        // call does nothing.
        if (!inSelectionMode) {
            inSelectionMode = true;
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCancel() {
        // Leaving selection mode also clears every selection and resets the count to 0.
        if (inSelectionMode) {
            inSelectionMode = false;
            selectAll(false);
        }
    }

    public interface OnItemActionListener {
        void onItemClick(int position, CloudTask cloudTask);
    }

    public CloudTaskAdapter(Activity activity) {
        super(new CloudTask.CloudTaskDiffCallback());
        this.activity = activity;

        // Removed rows may have been selected, so the count is rescanned whenever a range is
        // removed.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                refreshSelectedCount(CloudTaskAdapter.this);
            }
        });
    }

    public static void refreshSelectedCount(CloudTaskAdapter cloudTaskAdapter) {
        cloudTaskAdapter.updateSelectedCount();
    }

    public final int getSelectedCount() {
        return getSelectedItems().size();
    }

    public boolean isAllSelected() {
        // An empty list is never all-selected; otherwise the published count, read through
        // NasFileUtils.unboxOrZero, must equal the item count.
        return getItemCount() != 0 && NasFileUtils.unboxOrZero(selectedCount.getValue()) == getItemCount();
    }

    public final void updateSelectedCount() {
        selectedCount.setValue(getSelectedCount());
    }

    /**
     * Runs once per holder at creation. The listeners read holder.getTask() when the event fires,
     * so they act on whichever task the recycled holder is bound to at that moment.
     */
    public final void bindSelectionListeners(TaskViewHolder holder) {
        //发布勾选数量变化
        holder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateSelectedCount();
        });

        //长按
        holder.setOnLongClickListener(v -> {
            // A long press marks its own task selected before the external listener runs, and
            // consumes the event only when a listener is set.
            if (longClickListener != null) {
                holder.getTask().setSelected(true);
                longClickListener.onLongClick(v);
                updateSelectedCount();
                return true;
            }
            return false;
        });

        holder.setOnClickListener((v) -> {
            if (callback != null) {
                // Reports the absolute adapter position together with the bound task.
                callback.onItemClick(holder.getAbsoluteAdapterPosition(), holder.getTask());
            }
        });
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnItemActionListener(OnItemActionListener callBack) {
        this.callback = callBack;
    }

    public LiveData<Integer> getSelectedCountLiveData() {
        return selectedCount;
    }

    /**
     * The cast holds because onCreateViewHolder creates only TaskViewHolder rows.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 获取对应位置的任务
        CloudTask task = getItem(position);
        // 调用 ViewHolder 的 bind 方法绑定数据
        ((TaskViewHolder) (holder)).bind(task, inSelectionMode);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.sync_task_item, parent, false);
        TaskViewHolder holder = new TaskViewHolder(view);
        bindSelectionListeners(holder);
        return holder;
    }

    /**
     * Scans the adapter's current paging snapshot in list order and keeps the items whose flag is
     * set.
     */
    public List<CloudTask> getSelectedItems() {
        return snapshot().getItems().stream()
                .filter(CloudTask::isSelected)
                .collect(Collectors.toList());
    }
}
