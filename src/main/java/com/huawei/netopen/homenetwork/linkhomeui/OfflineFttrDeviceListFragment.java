/*
 * Lists offline FTTR devices: setupSubclassViews subscribes to the presenter's offline device
 * LiveData and hands each emitted list to showDeviceList with false, whereas the online list
 * passes true after building a gateway entry.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.R;

import java.util.List;

import unnamed.DeviceListViewModel;

public class OfflineFttrDeviceListFragment extends FttrDeviceListFragment {
    @Override
    protected void setupSubclassViews() {
        presenter.getOfflineFttrDevices().observe(this, this::showOfflineDeviceList);
    }

    private void showOfflineDeviceList(List lanDevices) {
        showDeviceList(lanDevices, false);
    }

    @Override
    protected int getItemLayoutId() {
        // String resource shown when the offline list is empty.
        return R.string.empty_offline_device_list_tip;
    }

    @Override
    protected DeviceListViewModel createPresenter() {
        // ViewModelProvider returns the DeviceListViewModel already held for the owner it is
        // given, creating one only on the first request.
        return new ViewModelProvider(L1()).get(DeviceListViewModel.class);
    }
}
