package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.netopen.common.utils.tools.ControlUtil;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;

import java.util.List;

/**
 * Rows of internet access periods: the time span, its repeat days and, in normal mode (1), a switch
 * turning the period on or off; in delete mode (2) a check box marks the rows to delete instead.
 */
public class TimePeriodAdapter extends BaseAdapter {
    /**
     * Normal mode: each row shows its on/off switch.
     */
    public static final int MODE_NORMAL = 1;

    /**
     * Delete mode: each row shows a check box.
     */
    public static final int MODE_DELETE = 2;

    private static final int ROW_PADDING_DP = 16;

    private final Context context;

    private final List<ControlItem> items;

    private int mode = MODE_NORMAL;

    private OnItemStateChangeListener enableChangeListener;

    private OnItemStateChangeListener selectChangeListener;

    public TimePeriodAdapter(Context context, List<ControlItem> items) {
        this.context = context;
        this.items = items;
    }

    public List<ControlItem> getItems() {
        return items;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setOnEnableChangeListener(OnItemStateChangeListener listener) {
        this.enableChangeListener = listener;
    }

    public void setOnSelectChangeListener(OnItemStateChangeListener listener) {
        this.selectChangeListener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ControlItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = Math.round(ROW_PADDING_DP * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView time = new TextView(context);
            TextView days = new TextView(context);
            texts.addView(time);
            texts.addView(days);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Switch enableSwitch = new Switch(context);
            enableSwitch.setFocusable(false);
            row.addView(enableSwitch);
            CheckBox selectBox = new CheckBox(context);
            selectBox.setFocusable(false);
            row.addView(selectBox);
            holder = new RowHolder(time, days, enableSwitch, selectBox);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        ControlItem item = getItem(position);
        TimePeriodCfg cfg = item.getPeriodCfg();
        holder.time.setText(cfg.getStartTime() + "-" + cfg.getEndTime());
        holder.days.setText(cfg.getRepeatDay() == null ? "" : ControlUtil.getRepeatWeekdays(context, cfg.getRepeatDay()));
        boolean deleteMode = mode == MODE_DELETE;
        holder.enableSwitch.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
        holder.selectBox.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        holder.enableSwitch.setOnCheckedChangeListener(null);
        holder.enableSwitch.setChecked(Boolean.parseBoolean(cfg.getEnabled()));
        holder.enableSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (enableChangeListener != null) {
                enableChangeListener.onChanged(checked, position);
            }
        });
        holder.selectBox.setOnCheckedChangeListener(null);
        holder.selectBox.setChecked(item.isSelected());
        holder.selectBox.setOnCheckedChangeListener((button, checked) -> {
            if (selectChangeListener != null) {
                selectChangeListener.onChanged(checked, position);
            }
        });
        return convertView;
    }

    /**
     * Told of a switch or check box change of the row at the position.
     */
    public interface OnItemStateChangeListener {
        void onChanged(boolean checked, int position);
    }

    private static final class RowHolder {
        private final TextView time;

        private final TextView days;

        private final Switch enableSwitch;

        private final CheckBox selectBox;

        private RowHolder(TextView time, TextView days, Switch enableSwitch, CheckBox selectBox) {
            this.time = time;
            this.days = days;
            this.enableSwitch = enableSwitch;
            this.selectBox = selectBox;
        }
    }
}
