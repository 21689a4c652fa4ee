package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of blocked web addresses; in edit mode each row shows a check box marking it for deletion.
 */
public class UrlBlockAdapter extends BaseAdapter {
    private static final int ROW_PADDING_DP = 16;

    private final Context context;

    private final List<UrlBlockItem> items;

    private boolean editMode;

    private OnItemCheckedListener checkedListener;

    public UrlBlockAdapter(Context context, List<UrlBlockItem> items) {
        this.context = context;
        this.items = items;
    }

    public List<UrlBlockItem> getItems() {
        return items;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.checkedListener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public UrlBlockItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView urlText;
        CheckBox checkBox;
        if (convertView == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = Math.round(ROW_PADDING_DP * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            urlText = new TextView(context);
            row.addView(urlText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            checkBox = new CheckBox(context);
            checkBox.setFocusable(false);
            row.addView(checkBox);
        } else {
            row = (LinearLayout) convertView;
            urlText = (TextView) row.getChildAt(0);
            checkBox = (CheckBox) row.getChildAt(1);
        }
        UrlBlockItem item = getItem(position);
        urlText.setText(item.getConfig() == null ? "" : item.getConfig().getUrl());
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checkedListener != null) {
                checkedListener.onItemChecked(checked, position);
            }
        });
        return row;
    }

    /**
     * Told when the check box of the row at the position changes.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(boolean checked, int position);
    }
}
