package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.module.wifimanager.entity.SensitivityInfo;

import java.util.List;

/**
 * Rows of the roaming sensitivity levels: icon, mode and description, and a mark on the level in
 * force.
 */
public class SensitivityAdapter extends ArrayAdapter<SensitivityInfo> {
    private static final int PADDING = 24;

    public SensitivityAdapter(Context context, List<SensitivityInfo> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViews row;
        if (convertView == null) {
            row = new RowViews(getContext());
            convertView = row.root;
            convertView.setTag(row);
        } else {
            row = (RowViews) convertView.getTag();
        }
        SensitivityInfo info = getItem(position);
        if (info != null) {
            if (info.getImageResId() != 0) {
                row.icon.setImageResource(info.getImageResId());
            } else {
                row.icon.setImageDrawable(null);
            }
            row.mode.setText(info.getModeDes());
            row.description.setText(info.getSensitivityDes());
            row.checked.setChecked(info.isChecked());
        }
        return convertView;
    }

    private static final class RowViews {
        private final LinearLayout root;

        private final ImageView icon;

        private final TextView mode;

        private final TextView description;

        private final RadioButton checked;

        RowViews(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(PADDING, PADDING, PADDING, PADDING);
            icon = new ImageView(context);
            root.addView(icon);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            mode = new TextView(context);
            description = new TextView(context);
            texts.addView(mode);
            texts.addView(description);
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            checked = new RadioButton(context);
            checked.setClickable(false);
            checked.setFocusable(false);
            root.addView(checked);
        }
    }
}
