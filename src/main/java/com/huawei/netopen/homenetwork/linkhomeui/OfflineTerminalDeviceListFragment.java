/*
 * Shows offline media terminals: loadDeviceData subscribes the inherited handleDeviceList to the
 * presenter's offline terminal LiveData, and the empty-list tip uses the offline string.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.R;

import unnamed.DeviceListViewModel;

/**
 * 展示离线媒体终端列表
 *
 */
public class OfflineTerminalDeviceListFragment extends TerminalDeviceListFragment {
    @Override
    protected void loadDeviceData() {
        presenter.getOfflineTerminalDevices().observe(this, this::handleDeviceList);
    }

    @Override
    protected int getItemLayoutId() {
        return R.string.empty_offline_device_list_tip;
    }

    @Override
    protected DeviceListViewModel createPresenter() {
        // ViewModelProvider hands back the existing DeviceListViewModel for the owner passed in,
        // creating it only once.
        return new ViewModelProvider(L1()).get(DeviceListViewModel.class);
    }
}
