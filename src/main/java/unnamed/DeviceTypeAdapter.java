package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The grid of access point models the installer can pick, one cell per model name, in the list's
 * order.
 */
public class DeviceTypeAdapter extends BaseAdapter {
    private static final int CELL_PADDING_DP = 16;

    private final List<String> deviceTypes;

    public DeviceTypeAdapter(List<String> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    @Override
    public int getCount() {
        return deviceTypes == null ? 0 : deviceTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CELL_PADDING_DP,
                parent.getResources().getDisplayMetrics());
            cell.setPadding(padding, padding, padding, padding);
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        cell.setText(deviceTypes.get(position));
        return cell;
    }
}
