package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HbbRepairTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The home network's repair tasks, one row each: what is wrong, and a handle action while the task
 * is not processed yet ("Handled" once it is).
 */
public class HbbRepairTaskAdapter extends RecyclerView.Adapter<HbbRepairTaskAdapter.TaskHolder> {
    private static final int PADDING_DP = 12;

    private final Context context;

    private final List<HbbRepairTask> tasks = new ArrayList<>();

    private OnHandleClickListener onHandleClickListener;

    public HbbRepairTaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows these tasks instead of the ones before; null shows none.
     */
    public void setData(List<HbbRepairTask> data) {
        tasks.clear();
        if (data != null) {
            tasks.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnHandleClickListener(OnHandleClickListener listener) {
        this.onHandleClickListener = listener;
    }

    @NonNull
    @Override
    public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
            context.getResources().getDisplayMetrics()));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView handle = new TextView(context);
        handle.setPadding(padding, 0, 0, 0);
        row.addView(handle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TaskHolder(row, name, handle);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
        HbbRepairTask task = tasks.get(position);
        holder.name.setText(task.getIssueName());
        if (task.isProcessed()) {
            holder.handle.setText(R.string.hbb_task_processed);
            holder.handle.setEnabled(false);
            holder.handle.setOnClickListener(null);
        } else {
            holder.handle.setText(R.string.hbb_task_handle);
            holder.handle.setEnabled(true);
            holder.handle.setOnClickListener(view -> {
                if (onHandleClickListener != null) {
                    onHandleClickListener.onHandleClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * A task's handle action was chosen.
     */
    public interface OnHandleClickListener {
        void onHandleClick();
    }

    static final class TaskHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        private final TextView handle;

        TaskHolder(View itemView, TextView name, TextView handle) {
            super(itemView);
            this.name = name;
            this.handle = handle;
        }
    }
}
