/*
 * Drives a RecyclerView list of NAS batch tasks, split into a running group and a finished group.
 * Each row carries its own group title bar, which is shown only on the first row and wherever a
 * task's status differs from the row before it. onBindViewHolder fills the counts and failure
 * flag, then calls bindTaskInfo, which picks the name and operation text. It then calls
 * updateTitleStatus for the header, and finally sets the fold, edit and click state. finishCount
 * and the task order must match the list for the group titles and counts to come out right.
 */
package com.huawei.fttr.module.nas.ui.taskcenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.BatchTask;

import java.util.List;

import unnamed.LocalizedDateUtil;
import unnamed.LogUtils;
import androidx.annotation.NonNull;
import unnamed.ExtendedStringUtils;

/**
 * Description: NAS批量任务列表适配器
 */
public class BatchTaskAdapter extends RecyclerView.Adapter<BatchTaskAdapter.BatchTaskViewHolder> {
    public static final String TAG = BatchTask.class.getSimpleName();

    /**
     * Read by position in every bind. Headers compare each task's status with the previous task's,
     * so one header per group appears only when tasks of equal status sit next to each other.
     */
    public List<BatchTask> tasks;

    /**
     * Count of finished tasks, set only by setDataWithFinishCount. The running title shows
     * tasks.size() minus this value; for example, 5 tasks with 2 finished gives a running count of
     * 3.
     */
    public int finishCount;

    /**
     * Invoked from listeners attached during binding, so it must be non-null before the user taps,
     * long-presses or toggles a header.
     */
    public TaskItemCallback callback;

    /**
     * Description: 任务项回调接口，用于处理任务项和标题栏的交互事件
     */
    public interface TaskItemCallback {
        /**
         * 任务项点击事件回调
         *
         * @param position 被点击任务项的位置
         */
        void onItemClick(int position);

        /**
         * 任务项长按事件回调
         *
         * @param position 被长按任务项的位置
         */
        void onItemLongClick(int position);

        /**
         * 标题栏展开/折叠状态切换回调
         *
         * @param isExpand true表示展开，false表示折叠
         */
        void onExpandToggle(boolean isExpand);
    }

    /**
     * One inflated row holds both a group title bar and the task item, and each bind decides which
     * parts are visible.
     */
    public static class BatchTaskViewHolder extends RecyclerView.ViewHolder {
        public TextView fileNameView;

        public TextView fileTimeView;

        public TextView finishNumberView;

        public TextView failNumberView;

        public TextView operationView;

        public RelativeLayout itemLayout;

        public CheckBox selectCheckBox;

        public ProgressBar progressBar;

        public LinearLayout itemTitleLayout;

        public TextView taskTitleView;

        public ImageView foldStatusIcon;

        public BatchTaskViewHolder(View itemView) {
            super(itemView);
            this.fileNameView = itemView.findViewById(R.id.file_name);
            this.selectCheckBox = itemView.findViewById(R.id.select);
            this.itemLayout = itemView.findViewById(R.id.item_layout);
            this.progressBar = itemView.findViewById(R.id.progress_tranfer);
            this.fileTimeView = itemView.findViewById(R.id.file_time);
            this.finishNumberView = itemView.findViewById(R.id.finish_number);
            this.failNumberView = itemView.findViewById(R.id.fail_number);
            this.operationView = itemView.findViewById(R.id.operation_tv);
            this.itemTitleLayout = itemView.findViewById(R.id.item_title);
            this.taskTitleView = itemView.findViewById(R.id.tv_task_title);
            this.foldStatusIcon = itemView.findViewById(R.id.iv_fold_status);
        }
    }

    public BatchTaskAdapter(List<BatchTask> tasks, TaskItemCallback callback) {
        this.tasks = tasks;
        this.callback = callback;
    }

    /**
     * Description: 设置数据
     *
     * @param datas 任务数据集合
     */
    public void setData(List<BatchTask> datas) {
        this.tasks = datas;
        // Requires a non-null list. It marks the first datas.size() positions as changed with
        // payload 1, which the payload overload hands to the full bind. finishCount is left as it
        // was.
        notifyItemRangeChanged(0, datas.size(), 1);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Used for task type 9, where the album or file command type replaces the name and operation
     * text. An unmatched cmdType leaves both texts as bindTaskInfo set them.
     */
    public final void bindCmdTypeOperation(BatchTask task, BatchTaskViewHolder holder) {
        String cmdType = task.getCmdType();
        if (TextUtils.equals("albumDel", cmdType)) {
            // 删除相册
            holder.fileNameView.setText(String.format(ExtendedStringUtils.getStringResource(R.string.nas_show_album_name),
                    task.getShowName()));
            holder.operationView.setText(R.string.nas_delete_album);
        } else if (TextUtils.equals("albumUpdate", cmdType)) {
            // 转为分享相册
            holder.fileNameView.setText(String.format(ExtendedStringUtils.getStringResource(R.string.nas_show_album_name),
                    task.getShowName()));
            holder.operationView.setText(R.string.convert_to_share_btn);
        } else if (TextUtils.equals("fileUpdate", cmdType)) {
            // 文件类的操作，包括：删除，彻底删除，恢复，移动到分享
            holder.fileNameView.setText(String.format(ExtendedStringUtils.getStringResource(R.string.nas_and_other_folder),
                    task.getShowName()));
            // Deleted type 1 maps to delete, 2 to delete from the recycle bin and 0 to restore. -1
            // maps to move-to-share only when sharedType is 1; any other combination keeps the
            // earlier operation text.
            if (task.getDeletedType() == 1) {
                holder.operationView.setText(R.string.nas_delete_folder);
            } else if (task.getDeletedType() == 2) {
                holder.operationView.setText(R.string.nas_delete_from_recycle_bin);
            } else if (task.getDeletedType() == 0) {
                holder.operationView.setText(R.string.nas_restore_from_recycle_bin);
            } else if (task.getDeletedType() == -1 && task.getSharedType() == 1) {
                holder.operationView.setText(R.string.nas_move_file_to_share);
            }
        }
    }

    /**
     * First sets the finished-group title and an active toggle as defaults. It then switches to
     * the running title only for a first row with status 0, and decides the title bar's visibility
     * from the row's neighbour.
     */
    public final void updateTitleStatus(BatchTaskViewHolder holder, int position, BatchTask task) {
        holder.taskTitleView.setText(ExtendedStringUtils.getStringResource(R.string.transfer_status_finish)
                + "(" + finishCount + ")");
        holder.foldStatusIcon.setVisibility(View.VISIBLE);
        // The toggle requests expand (true) when the item body is currently hidden, and collapse
        // when it is shown.
        holder.itemTitleLayout.setOnClickListener((v) -> callback.onExpandToggle(holder.itemLayout.getVisibility()
                != View.VISIBLE));

        if (position == 0) {
            if (task.getStatue() == 0) {
                // For example, with 5 tasks and finishCount 2, the title reads running (3). The
                // count is correct only if finishCount matches the list.
                int runningCount = tasks.size() - finishCount;
                holder.taskTitleView.setText(ExtendedStringUtils.getStringResource(R.string.running_task)
                        + "(" + runningCount + ")");
                holder.foldStatusIcon.setVisibility(View.INVISIBLE);
                // This must follow setOnClickListener above, because setting a listener makes the
                // view clickable again. The running header therefore stays inert, while a recycled
                // row that later shows the finished header becomes clickable again.
                holder.itemTitleLayout.setClickable(false);
            }
            holder.itemTitleLayout.setVisibility(View.VISIBLE);
        } else if (position <= tasks.size() && task.getStatue() != tasks.get(position - 1).getStatue()) {
            holder.itemTitleLayout.setVisibility(View.VISIBLE);
        } else {
            holder.itemTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the progress, the relative creation time, the file name and an operation label derived
     * from exCode, then lets the task type override them. The name view is hidden when the final
     * text trims to empty.
     */
    public final void bindTaskInfo(BatchTaskViewHolder holder, BatchTask task) {
        holder.progressBar.setMax(task.allCount);
        holder.progressBar.setProgress(task.successCount);
        holder.fileTimeView.setText(LocalizedDateUtil.formatRelativeSeconds(task.CreateTime));
        // A single-item task shows the bare file name; a multi-item task appends the wait label to
        // it.
        if (task.allCount == 1) {
            holder.fileNameView.setText(task.getFileName());
        } else {
            String waitItem = ExtendedStringUtils.getStringResource(R.string.wait_label);
            holder.fileNameView.setText(task.getFileName() + waitItem);
        }

        String exCode = task.getExCode();
        if ("share".equals(exCode)) {
            holder.operationView.setText(R.string.move_to_share);
        } else if ("coffer".equals(exCode)) {
            holder.operationView.setText(R.string.move_to_coffer);
        } else if ("nocoffer".equals(exCode)) {
            holder.operationView.setText(R.string.move_out_coffer);
        } else if ("noshare".equals(exCode)) {
            holder.operationView.setText(R.string.move_out_share);
        } else if (exCode == null) {
            // A missing exCode is treated as a delete operation, and any other unrecognised code
            // gets the unknown-operation label.
            holder.operationView.setText(R.string.nas_delete);
        } else {
            holder.operationView.setText(R.string.unknown_operation);
        }
        // The type-specific override must run after the exCode text so that it wins, and before
        // the visibility check so that names cleared by types 4, 5, 6 and 8 hide the view.
        bindOperationByTaskType(task, holder);
        String fileNameText = holder.fileNameView.getText().toString().trim();
        holder.fileNameView.setVisibility(TextUtils.isEmpty(fileNameText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Description: 设置数据，包含完成任务个数
     *
     * @param datas       任务数据
     * @param finishCount 任务完成个数
     */
    public void setDataWithFinishCount(List<BatchTask> datas, int finishCount) {
        // Replaces both the list and the finished count and rebinds every row. This full rebind is
        // needed because each header depends on its neighbour and on finishCount.
        this.finishCount = finishCount;
        this.tasks = datas;
        notifyDataSetChanged();
    }

    /**
     * Task types 4 to 9 override the operation text. The whole-disk and data-wipe types blank the
     * file name, type 7 names the copy destination, and type 9 defers to the command type. Other
     * types keep the exCode text and only log the value.
     */
    public final void bindOperationByTaskType(BatchTask task, BatchTaskViewHolder holder) {
        switch (task.getTaskType()) {
            case 4:
                holder.operationView.setText(R.string.format_hard_drive);
                holder.fileNameView.setText("");
                break;
            case 5:
                holder.operationView.setText(R.string.nas_delete_all_personal_data);
                holder.fileNameView.setText("");
                break;
            case 6:
                holder.operationView.setText(R.string.delete_unknown_user_data);
                holder.fileNameView.setText("");
                break;
            case 7:
                holder.operationView.setText(R.string.file_copy);
                // Same single versus multiple rule as bindTaskInfo, applied to the destination
                // name: when allCount is 3 it shows the destination name plus the wait label.
                if (task.allCount == 1) {
                    holder.fileNameView.setText(task.getDestFileName());
                } else {
                    String waitItem = ExtendedStringUtils.getStringResource(R.string.wait_label);
                    holder.fileNameView.setText(task.getDestFileName() + waitItem);
                }
                break;
            case 8:
                holder.operationView.setText(R.string.exceptions_solution_delete_SSD);
                holder.fileNameView.setText("");
                break;
            case 9:
                bindCmdTypeOperation(task, holder);
                break;
            default:
                LogUtils.logInfo(TAG, "setTextByOperationType error ! task type = " + task.getTaskType());
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BatchTaskViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Delegating to super ignores the payload and ends in the two-argument bind, so a payload
        // update still rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull BatchTaskViewHolder holder, int position) {
        // A null or empty list leaves the row unbound rather than indexing into it.
        if (this.tasks == null || tasks.isEmpty()) {
            return;
        }
        BatchTask task = tasks.get(position);
        // For example, 2 of 5 items done shows 2/5. Any nonzero failedCount shows the failure
        // label instead of a number.
        holder.finishNumberView.setText(task.successCount + "/" + task.allCount);
        if (task.failedCount != 0) {
            holder.failNumberView.setText(R.string.nas_operate_failed);
            holder.failNumberView.setVisibility(View.VISIBLE);
        } else {
            holder.failNumberView.setVisibility(View.GONE);
        }
        bindTaskInfo(holder, task);
        updateTitleStatus(holder, position, task);
        // Status 1 is treated as finished. Such rows hide progress, may show a checkbox in edit
        // mode, and fold with their group. Every other status shows progress and keeps the body
        // visible.
        if (task.getStatue() == 1) {
            holder.progressBar.setVisibility(View.GONE);
            if (task.isEdit) {
                holder.selectCheckBox.setVisibility(View.VISIBLE);
            } else {
                holder.selectCheckBox.setVisibility(View.GONE);
            }

            if (task.isExpand) {
                holder.foldStatusIcon.setImageResource(R.drawable.ic_default_unfolding);
                holder.itemLayout.setVisibility(View.VISIBLE);
            } else {
                holder.foldStatusIcon.setImageResource(R.drawable.ic_nas_arrow_right);
                holder.itemLayout.setVisibility(View.GONE);
            }
        } else {
            // The checkbox is hidden for unfinished tasks, yet its checked state is still set from
            // isSelected below.
            holder.selectCheckBox.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.VISIBLE);
        }
        holder.selectCheckBox.setChecked(task.isSelected);

        holder.itemLayout.setOnLongClickListener((v) -> {
            if (task.getStatue() == 1) {
                // The live adapter position is read at event time, because the bound position can
                // shift after later list changes.
                callback.onItemLongClick(holder.getBindingAdapterPosition());
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });
        holder.itemLayout.setOnClickListener((v) -> {
            // A tap selects only when the row is finished and edit mode is on; other taps do
            // nothing.
            if (task.getStatue() == 1 && task.isEdit) {
                callback.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public BatchTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_batch_task, parent, false);
        return new BatchTaskViewHolder(view);
    }
}
