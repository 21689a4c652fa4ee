/*
 * Lists LanDevice entries, each with a display name and a type icon and no trailing arrow. getView
 * reuses or inflates a row, gets the name from LanDeviceUtil and hides the right arrow.
 * queryIconResId then picks the icon from the device type cached under the device's MAC.
 */
package com.huawei.netopen.module.ont.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import java.util.List;

/**
 * 设备列表
 */
public class ControlDeviceAdapter extends BaseAdapter {

    /**
     * Held by reference; null counts as empty in getCount and getItem.
     */
    private final List<LanDevice> mDataList;

    private final Context mContext;

    public ControlDeviceAdapter(Context context, List<LanDevice> list) {
        mDataList = list;
        mContext = context;
    }

    /**
     * Reads the cached device type for this MAC and maps it to a drawable through the same
     * DeviceTypeManager singleton. What an uncached MAC maps to is decided by that manager.
     */
    private void queryIconResId(LanDevice deviceData,ViewHolder viewHolder) {
        DeviceTypeManager deviceTypeManager = DeviceTypeManager.getInstance();
        String macAddress = deviceData.getMac();
        int iconResId = deviceTypeManager.getIconResId(deviceTypeManager.getFromCache(macAddress));
        viewHolder.mIvDevIcon.setImageResource(iconResId);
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
        // This holder is used only for a newly inflated row; a reused row takes the one stored in
        // its tag.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_device_item, null);
            viewHolder.mTvDeviceName = convertView.findViewById(R.id.tv_name);
            viewHolder.mIvDevIcon = convertView.findViewById(R.id.iv_icon);
            viewHolder.mIvRight = convertView.findViewById(R.id.iv_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final LanDevice newData = mDataList.get(position);

        // The display name comes from LanDeviceUtil rather than straight from the device object.
        String devName = LanDeviceUtil.getStaExternalDisplayName(newData);
        viewHolder.mTvDeviceName.setText(devName);
        viewHolder.mIvRight.setVisibility(View.GONE);

        queryIconResId(newData, viewHolder);

        return convertView;
    }

    static class ViewHolder {
        TextView mTvDeviceName;

        ImageView mIvDevIcon;

        ImageView mIvRight;
    }
}
