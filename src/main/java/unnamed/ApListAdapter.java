package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.List;

/**
 * List adapter of the access points found in the home network: one row per AP with its name
 * (or its model when it has none) and MAC address.
 */
public class ApListAdapter extends BaseAdapter {
    /**
     * Held by reference: the owner changes the list and calls notifyDataSetChanged.
     */
    private final List<LanDevice> apList;

    private final Context context;

    public ApListAdapter(Context context, List<LanDevice> apList) {
        this.context = context;
        this.apList = apList;
    }

    @Override
    public int getCount() {
        return apList == null ? 0 : apList.size();
    }

    @Override
    public Object getItem(int position) {
        return apList == null ? null : apList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_access_aplist, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_dev_name);
            holder.tvMac = convertView.findViewById(R.id.tv_dev_mac);
            holder.ivIcon = convertView.findViewById(R.id.iv_dev_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LanDevice ap = apList.get(position);
        String name = !TextUtils.isEmpty(ap.getName()) ? ap.getName() : ap.getDeviceModelName();
        holder.tvName.setText(TextUtils.isEmpty(name) ? context.getString(R.string.str_unknown) : name);
        holder.tvMac.setText(TextUtils.isEmpty(ap.getMac()) ? "" : DeviceUtil.formatMacAddress(ap.getMac()));
        holder.ivIcon.setImageResource(R.drawable.ic_third_router);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;

        TextView tvMac;

        ImageView ivIcon;
    }
}
