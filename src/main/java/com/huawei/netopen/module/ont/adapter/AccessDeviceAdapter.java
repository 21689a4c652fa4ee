/*
 * Backs a list view of devices with the same row structure as AccessApAdapter: a name, a formatted
 * MAC and a type icon. It differs in its fallbacks: a nameless device shows its raw MAC as the
 * name, and an unmatched type shows the unknown-station icon. getView reuses rows through a
 * ViewHolder kept in the view tag and then calls staIconIdentify for the icon.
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
public class AccessDeviceAdapter extends BaseAdapter {
    private final Context mContext;

    /**
     * Held by reference, not copied. Null is reported as an empty list by getCount and getItem.
     */
    private final List<DeviceData> mDeviceData;

    public AccessDeviceAdapter(Context context, List<DeviceData> data) {
        mContext = context;
        mDeviceData = data;
    }

    /**
     * Lower-cases the type into a name such as "sta_tv_" for type "TV" and resolves it as a
     * drawable of this package. A result of 0 means no match, and that case and an empty type both
     * use the unknown-station icon.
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
                icon.setImageResource(R.drawable.ic_unknown_sta);
            }
        } else {
            icon.setImageResource(R.drawable.ic_unknown_sta);
        }
    }

    @Override
    public int getCount() {
        if (mDeviceData == null) {
            return 0;
        }
        return mDeviceData.size();
    }

    @Override
    public Object getItem(int position) {
        if (mDeviceData == null) {
            return null;
        }
        return mDeviceData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row uses this new holder. A recycled row reuses the holder saved
        // in its tag, so findViewById runs once per row view.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(com.huawei.netopen.module.ont.R.layout.item_access_device_list, null);
            viewHolder.tvName = convertView.findViewById(com.huawei.netopen.module.ont.R.id.tv_dev_name);
            viewHolder.ivIcon = convertView.findViewById(com.huawei.netopen.module.ont.R.id.iv_dev_icon);
            viewHolder.tvMac = convertView.findViewById(com.huawei.netopen.module.ont.R.id.tv_dev_mac);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DeviceData newData = mDeviceData.get(position);

        String devName = newData.getDeviceName();
        // With no name, the unformatted MAC stands in, so a row always shows some identifier when
        // the MAC is present.
        viewHolder.tvName.setText(TextUtils.isEmpty(devName) ? newData.getMac() : devName);

        String mac = newData.getMac();
        // The MAC line is formatted by DeviceUtil and stays empty when the device has no MAC.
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
