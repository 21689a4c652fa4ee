/*
 * Shows online media terminals: loadDeviceData subscribes the inherited handleDeviceList to the
 * presenter's online terminal LiveData, and the empty-list tip uses the online string.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.R;

import unnamed.DeviceListViewModel;

/**
 * 展示在线媒体终端列表
 *
 */
public class OnlineTerminalDeviceListFragment extends TerminalDeviceListFragment {
    @Override
    protected void loadDeviceData() {
        presenter.getOnlineTerminalDevices().observe(this, this::handleDeviceList);
    }

    @Override
    protected int getItemLayoutId() {
        return R.string.empty_online_device_list_tip;
    }

    @Override
    protected DeviceListViewModel createPresenter() {
        // ViewModelProvider returns the DeviceListViewModel already stored for this owner,
        // creating it only on first use.
        return new ViewModelProvider(L1()).get(DeviceListViewModel.class);
    }
}
