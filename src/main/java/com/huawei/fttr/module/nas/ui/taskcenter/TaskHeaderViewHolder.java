package com.huawei.fttr.module.nas.ui.taskcenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.transfer.repo.HeaderModel;

import java.util.Locale;

/**
 * Header of a section of the transfer list (running or finished tasks): title with the task
 * count, an expand arrow, the pause/resume or clear action, and select-all in edit mode.
 */
public class TaskHeaderViewHolder extends RecyclerView.ViewHolder {
    public final View contentView;

    public final TextView titleView;

    public final ImageView expandIconView;

    public final TextView actionView;

    public final CheckBox selectAllCheckBox;

    /**
     * Number of tasks in the section, shown after the title.
     */
    public int taskCount;

    public TaskHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.task_header_content);
        titleView = itemView.findViewById(R.id.task_header_title);
        expandIconView = itemView.findViewById(R.id.task_header_expand);
        actionView = itemView.findViewById(R.id.task_header_action);
        selectAllCheckBox = itemView.findViewById(R.id.task_header_select_all);
    }

    /**
     * In edit mode the select-all box replaces the action. Otherwise a finished section offers
     * clearing and a running one pause or resume (resume when isPaused).
     */
    public void bind(HeaderModel header, boolean editMode, boolean allSelected, boolean isPaused) {
        titleView.setText(String.format(Locale.ENGLISH, "%s (%d)", header.getTitle(), taskCount));
        expandIconView.setRotation(header.isExpanded() ? 0 : -90);
        selectAllCheckBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        selectAllCheckBox.setChecked(allSelected);
        actionView.setVisibility(editMode ? View.GONE : View.VISIBLE);
        if (header.isFinished()) {
            if (taskCount > 0) {
                actionView.setText(R.string.clear);
            } else {
                actionView.setText("");
            }
        } else {
            actionView.setText(isPaused ? R.string.transfer_opera_resume : R.string.transfer_opera_pause);
        }
    }
}
