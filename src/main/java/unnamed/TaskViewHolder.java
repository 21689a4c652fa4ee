package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter.CloudTask;

/**
 * One row of a cloud-disk task list (sync_task_item): the file name, its progress, the amount
 * done of the whole, the speed while the task runs, and a check box in selection mode. The check
 * box writes the task's selected flag.
 */
public class TaskViewHolder extends RecyclerView.ViewHolder {
    private static final int PERCENT = 100;

    public final CheckBox selectBox;

    public final ImageView fileIcon;

    public final TextView fileName;

    public final ImageView rightArrow;

    public final ProgressBar progressBar;

    public final TextView speedText;

    public final TextView summaryText;

    public CloudTask task;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public TaskViewHolder(View itemView) {
        super(itemView);
        selectBox = itemView.findViewById(R.id.cb_item_select);
        fileIcon = itemView.findViewById(R.id.file_icon);
        fileName = itemView.findViewById(R.id.file_name);
        rightArrow = itemView.findViewById(R.id.iv_right);
        progressBar = itemView.findViewById(R.id.progress_tranfer);
        speedText = itemView.findViewById(R.id.tv_speed);
        summaryText = itemView.findViewById(R.id.tv_task_summary);
        selectBox.setOnCheckedChangeListener((button, checked) -> {
            if (task != null) {
                task.setSelected(checked);
            }
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(button, checked);
            }
        });
    }

    public CloudTask getTask() {
        return task;
    }

    /**
     * Called after the task's selected flag is written.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }

    /**
     * In selection mode a tap toggles the check box instead.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(v -> {
            if (selectBox.getVisibility() == View.VISIBLE) {
                selectBox.toggle();
            } else if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public void bind(CloudTask newTask, boolean inSelectionMode) {
        // Cleared first, so restoring the check box state below does not write into the old task.
        this.task = null;
        selectBox.setVisibility(inSelectionMode ? View.VISIBLE : View.GONE);
        rightArrow.setVisibility(inSelectionMode ? View.GONE : View.VISIBLE);
        selectBox.setChecked(newTask != null && newTask.isSelected());
        this.task = newTask;
        if (newTask == null) {
            return;
        }
        fileName.setText(newTask.getFileName());
        long total = newTask.getTotalLength();
        long done = newTask.getCompletedLength();
        progressBar.setProgress(total > 0 ? (int) (done * PERCENT / total) : 0);
        summaryText.setText(SizeFormatter.formatSize(done) + " / " + SizeFormatter.formatSize(total));
        boolean finished = newTask.getStatus() == CloudTask.STATUS_COMPLETE;
        progressBar.setVisibility(finished ? View.GONE : View.VISIBLE);
        if (finished || newTask.getStatus() == CloudTask.STATUS_ERROR || newTask.getSpeed() <= 0) {
            speedText.setText("");
        } else {
            speedText.setText(SizeFormatter.formatSize(newTask.getSpeed()) + "/s");
        }
    }
}
