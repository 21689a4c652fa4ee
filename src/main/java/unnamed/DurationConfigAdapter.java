package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.common.utils.tools.ControlUtil;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;

import java.util.List;

/**
 * Rows of the daily online durations: the day in the device language and the minutes allowed on
 * it, written as hours and minutes.
 */
public class DurationConfigAdapter extends BaseAdapter {
    private final Context context;

    private final List<SingleDayTimeDurationConfig> configs;

    public DurationConfigAdapter(Context context, List<SingleDayTimeDurationConfig> configs) {
        this.context = context;
        this.configs = configs;
    }

    @Override
    public int getCount() {
        return configs == null ? 0 : configs.size();
    }

    @Override
    public SingleDayTimeDurationConfig getItem(int position) {
        return configs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        SingleDayTimeDurationConfig config = getItem(position);
        String day = config.getDay() == null ? "" : config.getDay();
        String label = ControlUtil.getRepeatWeekdays(context, day);
        ((TextView) row.findViewById(android.R.id.text1)).setText(label.isEmpty() ? day : label);
        ((TextView) row.findViewById(android.R.id.text2)).setText(DateUtil.calculateTime(context, config.getDuration()));
        return row;
    }
}
