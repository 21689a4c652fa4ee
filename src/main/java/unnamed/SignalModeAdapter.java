/*
 * Feeds a ListView one row per ItemInfo, showing its icon, mode description, mode name and checked
 * state. getView inflates or recycles a row, reaches its child views through the ListViewHolder
 * kept in the row's tag, and rebinds them from getItem. The list is held by reference, so the
 * caller's changes to it appear when rows are next bound; item ids are simply positions.
 */
package unnamed;

import androidx.annotation.RequiresApi;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.module.wifimanager.R;
import com.huawei.netopen.module.wifimanager.entity.ItemInfo;

import java.util.List;

public class SignalModeAdapter extends BaseAdapter {
    private final Context context;
    private final List<ItemInfo> items;

    public SignalModeAdapter(final Context context, final List<ItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemInfo getItem(final int position) {
        return items.get(position);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ListViewHolder viewHolder2;
        // A recycled row already carries its ListViewHolder as its tag, so findViewById runs only
        // when a row is first inflated.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_wifi_singnal_mode, viewGroup, false);
            viewHolder2 = new ListViewHolder(view);
            view.setTag(viewHolder2);
        } else {
            viewHolder2 = (ListViewHolder) view.getTag();
        }
        // Every field is set on each call because a recycled row still shows the previous item's
        // values.
        final ItemInfo item = getItem(i);
        viewHolder2.iconView.setBackgroundResource(item.getImageResId());
        viewHolder2.modeDesText.setText(item.getModeDes());
        viewHolder2.modeText.setText(item.getWifiMode());
        // The radio state comes only from the item, so a selection survives scrolling only if it
        // is stored in the item.
        viewHolder2.radioButton.setChecked(item.isChecked());
        return view;
    }

    static class ListViewHolder {
        RadioButton radioButton;

        TextView modeDesText;

        TextView modeText;

        ImageView iconView;

        /**
         * The inflated layout must contain these four ids; a missing one leaves its field null,
         * and getView then throws a NullPointerException.
         */
        ListViewHolder(View rootView) {
            radioButton = rootView.findViewById(R.id.rd_is_checked);
            modeDesText = rootView.findViewById(R.id.tv_signal_mode_des);
            modeText = rootView.findViewById(R.id.tv_signal_mode);
            iconView = rootView.findViewById(R.id.iv_icon_mode);

        }
    }
}
