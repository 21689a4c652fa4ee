/*
 * Backs a list view of devices where each row shows the device name, a formatted MAC address and
 * an icon chosen from the device type. getView inflates or reuses a row and caches its three views
 * in a ViewHolder stored as the view tag. It then fills them from the DeviceData at that position,
 * and staIconIdentify picks the drawable.
 */
package com.huawei.netopen.module.ont.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;

import java.util.List;
import java.util.Locale;

/**
 * 设备列表
 */
public class AccessApAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. Null is allowed, and getCount and getItem then report an
     * empty list.
     */
    private final List<DeviceData> mDataList;

    private final Context mContext;

    public AccessApAdapter(Context context, List<DeviceData> list) {
        this.mDataList = list;
        this.mContext = context;
    }

    /**
     * Builds a drawable name from the lower-cased type and looks it up in this app's resources:
     * type "Phone" gives "sta_phone_". getIdentifier returns 0 when no such drawable exists, and
     * that case, like an empty or null type, falls back to the generic router icon.
     */
    private void staIconIdentify(DeviceData deviceData, ImageView icon) {
        String devType = deviceData.getDeviceType();
        if (devType != null && !TextUtils.isEmpty(devType)) {
            StringBuffer iconName = new StringBuffer();
            iconName.append(String.format(Locale.ROOT, "sta_%s_", devType.toLowerCase(Locale.ROOT)));
            int drawableId = mContext.getResources()
                    .getIdentifier(iconName.toString(), "drawable", mContext.getPackageName());
            if (drawableId != 0) {
                icon.setImageResource(drawableId);
            } else {
                icon.setImageResource(R.drawable.ic_third_router);
            }
        } else {
            icon.setImageResource(R.drawable.ic_third_router);
        }
    }

    @Override
    public int getCount() {
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mDataList == null) {
            return null;
        }
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are inflated only when no recycled view is given. A recycled row already
        // carries its holder as tag, so the view lookups run once per row view.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView =
                LayoutInflater.from(mContext)
                    .inflate(com.huawei.netopen.module.ont.R.layout.item_access_aplist, null);
            viewHolder.tvName = convertView.findViewById(com.huawei.netopen.module.ont.R.id.tv_dev_name);
            viewHolder.ivIcon = convertView.findViewById(com.huawei.netopen.module.ont.R.id.iv_dev_icon);
            viewHolder.tvMac = convertView.findViewById(com.huawei.netopen.module.ont.R.id.tv_dev_mac);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DeviceData newData = mDataList.get(position);
        String devName = newData.getDeviceName();
        // An empty or null name shows the localized unknown text instead of a blank row.
        viewHolder.tvName.setText(TextUtils.isEmpty(devName) ? mContext.getResources().getString(R.string.str_unknown) : devName);
        String mac = newData.getMac();
        // An empty MAC leaves the field blank; otherwise DeviceUtil formats it for display.
        viewHolder.tvMac.setText(TextUtils.isEmpty(mac) ? "" : DeviceUtil.formatMacAddress(mac));
        staIconIdentify(newData, viewHolder.ivIcon);
        return convertView;
    }

    static class ViewHolder {
        TextView tvMac;

        TextView tvName;

        ImageView ivIcon;
    }
}
