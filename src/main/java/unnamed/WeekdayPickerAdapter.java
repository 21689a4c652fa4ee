package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.huawei.netopen.common.utils.tools.ControlUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Day list of the repeat dialog: one checkable row per day name ("Sun", "Mon", ...), shown in the
 * device language; a tap on a row ticks or clears that day.
 */
public class WeekdayPickerAdapter extends BaseAdapter {
    private final Context context;

    private final List<String> weeks;

    private final Set<String> selected = new HashSet<>();

    public WeekdayPickerAdapter(Context context, List<String> weeks) {
        this.context = context;
        this.weeks = weeks == null ? new ArrayList<>() : weeks;
    }

    /**
     * Ticks the given days; names that are not in the list are ignored.
     */
    public void setSelectedWeeks(List<String> selectedWeeks) {
        selected.clear();
        if (selectedWeeks != null) {
            for (String week : selectedWeeks) {
                if (weeks.contains(week)) {
                    selected.add(week);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The ticked days in list order, as a new list.
     */
    public List<String> getSelectedWeeks() {
        List<String> result = new ArrayList<>();
        for (String week : weeks) {
            if (selected.contains(week)) {
                result.add(week);
            }
        }
        return result;
    }

    void toggle(int position) {
        String week = weeks.get(position);
        if (!selected.remove(week)) {
            selected.add(week);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return weeks.size();
    }

    @Override
    public String getItem(int position) {
        return weeks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        String week = weeks.get(position);
        String label = ControlUtil.getRepeatWeekdays(context, week);
        row.setText(label.isEmpty() ? week : label);
        row.setChecked(selected.contains(week));
        row.setOnClickListener(v -> toggle(position));
        return row;
    }
}
