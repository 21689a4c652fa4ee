/*
 * Offline variant of the device list. It keeps devices that are not online and not matched by
 * BlackListDeviceListFragment.isTarget. Each kept device becomes an OfflineDeviceInfo row sharing
 * one static factory that inflates the offline item layout. Each row's description shows the
 * formatted last-online time followed by the offline label.
 */
package com.huawei.netopen.module.ont.listfragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import java.util.List;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;

/**
 * 离线设备列表
 *
 */
public class OffLineDeviceListFragment extends DeviceListFragment {
    /**
     * A single static factory is used by every OfflineDeviceInfo, so all rows of this list use the
     * offline item layout.
     */
    private static final RecyclerViewAdapter.ViewHolderFactory FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_connected_device_item_offline, parent, false);
            return new OfflineDeviceViewHolder(view);
        }
    };

    private static class OfflineDeviceViewHolder extends DeviceViewHolder<OfflineDeviceInfo> {
        OfflineDeviceViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Concatenates the formatted last-online time, which already ends in a space, with the
         * localized offline string read through the application's base context.
         */
        private String getDeviceDes(LanDevice lanDevice) {
            Context context = CoreApplication.getInstance().getBaseContext();
            return getFormatTime(lanDevice.getLastOnlineTime()) + context.getString(com.huawei.netopen.common.R.string.offline);
        }

        @Override
        protected void onViewRecycled() {
            super.onViewRecycled();
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            // super binds the shared fields first, then the description is filled with offline
            // text.
            super.bindViewHolder(adapter, position, payloads);
            mDeviceDesc.setText(getDeviceDes(mItem.mLanDevice));
        }
    }

    @Override
    protected boolean isTargetDevice(LanDevice lanDevice) {
        return isTarget(lanDevice);
    }

    @Override
    protected ExpandRecyclerViewAdapter<DeviceInfo> createRecycleViewAdapter() {
        return new DeviceListAdapter<>(this, R.string.empty_offline_device_list_tip);
    }

    /**
     * Static and independent of any fragment instance. Together with the online check, a
     * blacklisted device lands in neither list, whether online or not.
     */
    public static boolean isTarget(LanDevice lanDevice) {
        return !lanDevice.isOnline() && !BlackListDeviceListFragment.isTarget(lanDevice);
    }

    @Override
    protected DeviceInfo createDeviceInfo(LanDevice device) {
        return new OfflineDeviceInfo(device);
    }

    /**
     * The constructor fixes the factory, so callers pass only the device.
     */
    public static class OfflineDeviceInfo extends DeviceInfo {
        public OfflineDeviceInfo(LanDevice lanDevice) {
            super(lanDevice, FACTORY);
        }
    }
}
