/*
 * Online variant of the device list. It keeps online devices that
 * BlackListDeviceListFragment.isTarget does not match and wraps each in an OnlineDeviceInfo built
 * with a factory for the online item layout. Its adapter shows the online empty-list tip, and its
 * putDataToUi only delegates to the base class.
 */
package com.huawei.netopen.module.ont.listfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;

/**
 * 在线设备列表
 *
 */
public class OnLineDeviceListFragment extends DeviceListFragment {
    private static final String TAG = OnLineDeviceListFragment.class.getSimpleName();

    /**
     * One shared factory for all online rows. createViewHolder declares the narrower
     * OnlineDeviceViewHolder return type.
     */
    private static final RecyclerViewAdapter.ViewHolderFactory FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public OnlineDeviceViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_connected_device_item_online, parent, false);
            return new OnlineDeviceViewHolder(view);
        }
    };

    @Override
    public ExpandRecyclerViewAdapter<DeviceInfo> createRecycleViewAdapter() {
        return new DeviceListAdapter<>(this, R.string.empty_online_device_list_tip);
    }

    /**
     * 初始化数据，填充到界面显示。
     *
     * @param lanDeviceWrap lanDeviceWrap
     */
    @Override
    protected void putDataToUi(LanDeviceWrap lanDeviceWrap) {
        super.putDataToUi(lanDeviceWrap);
    }

    @Override
    protected boolean isTargetDevice(LanDevice lanDevice) {
        return isTarget(lanDevice);
    }

    /**
     * Complements the offline check: each non-blacklisted device goes to exactly one of the two
     * lists, depending on isOnline.
     */
    public static boolean isTarget(LanDevice lanDevice) {
        return lanDevice.isOnline() && !BlackListDeviceListFragment.isTarget(lanDevice);
    }

    @Override
    protected DeviceInfo createDeviceInfo(LanDevice device) {
        // The factory is passed in here, whereas the offline row type fixes its own in its
        // constructor.
        return new OnlineDeviceInfo(device, FACTORY);
    }
}
