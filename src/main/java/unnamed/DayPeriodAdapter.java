package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The time periods of one day of an app control rule, one cell each, shown as "start-end".
 */
public class DayPeriodAdapter extends BaseAdapter {
    private static final int CELL_PADDING_DP = 8;

    private final List<AppManageInfo.Period> periods;

    public DayPeriodAdapter(List<AppManageInfo.Period> periods) {
        this.periods = periods == null ? new ArrayList<>() : periods;
    }

    @Override
    public int getCount() {
        return periods.size();
    }

    @Override
    public Object getItem(int position) {
        return periods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        if (convertView instanceof TextView) {
            cell = (TextView) convertView;
        } else {
            Context context = parent.getContext();
            cell = new TextView(context);
            int padding = Math.round(CELL_PADDING_DP * context.getResources().getDisplayMetrics().density);
            cell.setPadding(padding, padding, padding, padding);
            cell.setGravity(Gravity.CENTER);
            cell.setBackgroundResource(R.drawable.bg_gray_card);
            cell.setTextColor(context.getColor(R.color.text_gray_v3));
        }
        AppManageInfo.Period period = periods.get(position);
        cell.setText(period.getStartTime() + "-" + period.getEndTime());
        return cell;
    }
}
