/*
 * A TerminalDeviceListFragment variant that feeds the parent's handleDeviceList from a
 * DeviceListViewModel obtained through a ViewModelProvider.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.R;

import unnamed.DeviceListViewModel;

public class BlockTerminalDeviceListFragment extends TerminalDeviceListFragment {
    @Override
    protected void loadDeviceData() {
        // Passes this fragment and handleDeviceList to j on the presenter's device list.
        presenter.getDeviceList().j(this, this::handleDeviceList);
    }

    @Override
    protected int getItemLayoutId() {
        return R.string.empty_black_device_list_tip;
    }

    @Override
    protected DeviceListViewModel createPresenter() {
        // ViewModelProvider returns one instance per owner, so fragments using the same L1() owner
        // share this view model.
        return new ViewModelProvider(L1()).get(DeviceListViewModel.class);
    }
}
