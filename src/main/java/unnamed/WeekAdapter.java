package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * List of the days of the week (index 0 = first day given) that the user ticks; a tap toggles a
 * day.
 */
public class WeekAdapter extends BaseAdapter {
    private final Context context;

    private final List<String> days;

    private final TreeSet<Integer> selected = new TreeSet<>();

    private OnSelectionChangeListener listener;

    public WeekAdapter(Context context, List<String> days) {
        this.context = context;
        this.days = days == null ? new ArrayList<>() : days;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * @return indexes of the ticked days, ascending
     */
    public List<Integer> getSelectedWeeks() {
        return new ArrayList<>(selected);
    }

    public void setSelectedWeeks(List<Integer> weeks) {
        selected.clear();
        if (weeks != null) {
            for (Integer week : weeks) {
                if (week != null && week >= 0 && week < days.size()) {
                    selected.add(week);
                }
            }
        }
        notifyChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyChanged();
    }

    private void toggle(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyChanged();
    }

    private void notifyChanged() {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(!selected.isEmpty());
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public String getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) LayoutInflater.from(context)
                        .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        view.setText(days.get(position));
        view.setChecked(selected.contains(position));
        view.setOnClickListener(v -> toggle(position));
        return view;
    }

    /**
     * Told after each change of the ticked days.
     */
    public interface OnSelectionChangeListener {
        /**
         * @param anySelected whether at least one day is ticked
         */
        void onSelectionChanged(boolean anySelected);
    }
}
