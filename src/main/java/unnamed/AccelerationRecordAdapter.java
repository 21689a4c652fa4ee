package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acceleration history as an expandable list: one group per day, one row per acceleration with
 * its time of day ("HH:mm").
 */
public class AccelerationRecordAdapter extends BaseExpandableListAdapter {
    private static final String TIME_PATTERN = "HH:mm";

    private final Context context;

    private final List<DailyRecordGroup> groups;

    public AccelerationRecordAdapter(Context context, List<DailyRecordGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<HistoryAccelerateRecord> records = groups.get(groupPosition).getRecords();
        return records == null ? 0 : records.size();
    }

    @Override
    public DailyRecordGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public HistoryAccelerateRecord getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getRecords().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(getGroup(groupPosition).getDate());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        long time = getChild(groupPosition, childPosition).getTime();
        view.setText(new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH).format(new Date(time)));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
