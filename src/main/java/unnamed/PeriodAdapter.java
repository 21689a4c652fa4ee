package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The validity periods of an app control rule, one row each: "start-end", the repeat days under
 * it, and a switch for the period. A tap on a row and a change of its switch go to the
 * PeriodActionListener with the row's position.
 */
public class PeriodAdapter extends RecyclerView.Adapter<PeriodAdapter.PeriodHolder> {
    private static final String ENABLED = "1";

    private static final int ROW_PADDING_DP = 16;

    private final Context context;

    private List<AppManageInfo.Period> periods = new ArrayList<>();

    private PeriodActionListener listener;

    public PeriodAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept as given (not copied): getPeriods hands the same list back.
     */
    public void setPeriods(List<AppManageInfo.Period> periods) {
        this.periods = periods == null ? new ArrayList<>() : periods;
        notifyDataSetChanged();
    }

    public List<AppManageInfo.Period> getPeriods() {
        return periods;
    }

    public void setOnPeriodActionListener(PeriodActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PeriodHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(ROW_PADDING_DP * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView time = new TextView(context);
        TextView days = new TextView(context);
        texts.addView(time);
        texts.addView(days);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        SwitchCompat enable = new SwitchCompat(context);
        row.addView(enable);
        return new PeriodHolder(row, time, days, enable);
    }

    @Override
    public void onBindViewHolder(@NonNull PeriodHolder holder, int position) {
        AppManageInfo.Period period = periods.get(position);
        holder.time.setText(period.getStartTime() + "-" + period.getEndTime());
        holder.days.setText(period.getRepeatDay() == null ? "" : period.getRepeatDay());
        holder.enable.setOnCheckedChangeListener(null);
        holder.enable.setChecked(ENABLED.equals(period.getEnable()));
        holder.enable.setOnCheckedChangeListener((button, isChecked) -> {
            int current = holder.getBindingAdapterPosition();
            if (listener != null && current != RecyclerView.NO_POSITION) {
                listener.onEnableChanged(current, isChecked);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getBindingAdapterPosition();
            if (listener != null && current != RecyclerView.NO_POSITION) {
                listener.onItemClick(current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    /**
     * Told of a tap on a period row and of a change of its switch.
     */
    public interface PeriodActionListener {
        void onItemClick(int position);

        void onEnableChanged(int position, boolean isChecked);
    }

    static class PeriodHolder extends RecyclerView.ViewHolder {
        final TextView time;

        final TextView days;

        final SwitchCompat enable;

        PeriodHolder(LinearLayout row, TextView time, TextView days, SwitchCompat enable) {
            super(row);
            this.time = time;
            this.days = days;
            this.enable = enable;
        }
    }
}
