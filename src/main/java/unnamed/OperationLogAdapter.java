package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.OperationLogContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the operation log read from the service: what was done, on which device and when.
 */
public class OperationLogAdapter extends PagingDataAdapter<OperationLogContent, OperationLogAdapter.LogViewHolder> {
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final DiffUtil.ItemCallback<OperationLogContent> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<OperationLogContent>() {
                @Override
                public boolean areItemsTheSame(@NonNull OperationLogContent oldItem,
                        @NonNull OperationLogContent newItem) {
                    return oldItem.getOperationTime() == newItem.getOperationTime()
                            && oldItem.getOperationType() == newItem.getOperationType();
                }

                @Override
                public boolean areContentsTheSame(@NonNull OperationLogContent oldItem,
                        @NonNull OperationLogContent newItem) {
                    return oldItem.equals(newItem);
                }
            };

    public RecyclerView recyclerView;

    public OperationLogAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Keeps the list the rows are shown in and gives it a vertical layout when it has none.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    /**
     * Log times are seconds since the epoch, shown in the device's time zone.
     */
    public static String formatTime(long seconds) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH).format(new Date(seconds * 1000L));
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operation_log, parent, false);
        return new LogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
        OperationLogContent item = getItem(position);
        // A placeholder position has no item yet; its row stays empty until the page arrives.
        if (item == null) {
            holder.bind("", "", "");
            return;
        }
        holder.bind(item.getOperationDes(), item.getDeviceName(), formatTime(item.getOperationTime()));
    }

    public static class LogViewHolder extends RecyclerView.ViewHolder {
        public final TextView contentView;

        public final TextView deviceView;

        public final TextView timeView;

        public LogViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            deviceView = itemView.findViewById(R.id.tv_device_name);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        public void bind(String content, String device, String time) {
            contentView.setText(content);
            deviceView.setText(device);
            timeView.setText(time);
        }
    }
}
