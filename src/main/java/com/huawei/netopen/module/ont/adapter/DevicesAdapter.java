/*
 * Backs a list of LAN devices where the user ticks up to eight devices, and tracks the choice as a
 * list of MAC strings rather than positions. getView draws each row's display name, its icon from
 * the device type cache, and a checked or unchecked box found by looking the row's MAC up in that
 * list. setSelectedDevices toggles a row and redraws the list. The selection list is shared state:
 * setSelectedDeviceMacList can hand it in, the first toggle creates it if it is still null, and
 * getSelectedDeviceMacList returns it directly.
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

import java.util.ArrayList;
import java.util.List;

public class DevicesAdapter extends BaseAdapter {

    /**
     * Upper bound on how many MACs setSelectedDevices will add; deselecting is allowed at any
     * count.
     */
    private static final int MAX_DEVICE_COUNT = 8;

    private final Context mContext;

    private final List<LanDevice> mDevices;

    /**
     * Null until a caller sets it or the first toggle creates it; every reader treats null as no
     * selection.
     */
    private List<String> mSelectedDeviceMacList;

    private final LayoutInflater mInflater;

    public DevicesAdapter(Context context, List<LanDevice> devices) {
        mContext = context;
        mDevices = devices;
        mInflater = LayoutInflater.from(mContext);
    }

    static class ViewHolder {
        TextView mNameTv;

        ImageView mSelectIv;

        ImageView mIvDevIcon;

        ViewHolder(View view) {
            mNameTv = view.findViewById(R.id.tv_name);
            mSelectIv = view.findViewById(R.id.iv_right);
            mIvDevIcon = view.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Resolves the icon through the shared DeviceTypeManager: it looks the device's MAC up in its
     * cache and maps the cached type to a drawable resource.
     */
    private void queryIconResId(LanDevice lanDevice, ViewHolder viewHolder) {
        DeviceTypeManager deviceTypeManager = DeviceTypeManager.getInstance();
        int iconResId = deviceTypeManager.getIconResId(deviceTypeManager.getFromCache(lanDevice.getMac()));
        viewHolder.mIvDevIcon.setImageResource(iconResId);
    }

    @Override
    public int getCount() {
        if (mDevices == null) {
            return 0;
        }
        return mDevices.size();
    }

    @Override
    public Object getItem(int position) {
        if (mDevices == null) {
            return null;
        }
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedCount() {
        if (mSelectedDeviceMacList == null) {
            return 0;
        }
        return mSelectedDeviceMacList.size();
    }

    public List<String> getSelectedDeviceMacList() {
        return mSelectedDeviceMacList;
    }

    /**
     * Walks the full device list and keeps the devices whose MAC is in the selection, so the
     * result follows list order, not selection order; a null selection gives an empty list.
     */
    public List<LanDevice> getSelectedDevices() {
        List<LanDevice> selectedDevices = new ArrayList<>();
        if (mSelectedDeviceMacList == null) {
            return selectedDevices;
        }
        for (LanDevice device : mDevices) {
            if (mSelectedDeviceMacList.contains(device.getMac())) {
                selectedDevices.add(device);
            }
        }
        return selectedDevices;
    }

    public int getSelectedDevicesCount() {
        return getSelectedCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates only when no recycled view is offered, and stores the holder as the tag so
        // later binds skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_device_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LanDevice device = mDevices.get(position);
        String deviceNickName = LanDeviceUtil.getStaExternalDisplayName(device);
        holder.mNameTv.setText(deviceNickName);
        // The checkbox state comes from MAC membership, so it stays correct if the device list is
        // reordered.
        if (mSelectedDeviceMacList != null && mSelectedDeviceMacList.contains(device.getMac())) {
            holder.mSelectIv.setImageResource(com.huawei.netopen.common.R.drawable.checkbox_on_checked);
        } else {
            holder.mSelectIv.setImageResource(com.huawei.netopen.common.R.drawable.checkbox_on_unchecked);
        }
        queryIconResId(device, holder);
        return convertView;
    }

    /**
     * A null argument is ignored and keeps the current selection. The list is kept by reference,
     * so later toggles also change the caller's list.
     */
    public void setSelectedDeviceMacList(List<String> selectedDeviceMacList) {
        if (selectedDeviceMacList != null) {
            mSelectedDeviceMacList = selectedDeviceMacList;
        }
    }

    /**
     * Toggles the device at position. Returns false only when the row is unselected and eight MACs
     * are already chosen. For example, with eight selected, tapping a ninth row leaves the count
     * at 8 and returns false, while tapping a selected row drops the count to 7 and returns true.
     */
    public boolean setSelectedDevices(int position) {
        String mac = mDevices.get(position).getMac();
        if (mSelectedDeviceMacList == null) {
            mSelectedDeviceMacList = new ArrayList<>();
        }
        boolean canSelect = true;
        if (mSelectedDeviceMacList.contains(mac)) {
            mSelectedDeviceMacList.remove(mac);
        } else if (mSelectedDeviceMacList.size() < MAX_DEVICE_COUNT) {
            mSelectedDeviceMacList.add(mac);
        } else {
            canSelect = false;
        }
        // Redraws in every case, including the refused one, so the checkboxes match the list.
        notifyDataSetChanged();
        return canSelect;
    }
}
