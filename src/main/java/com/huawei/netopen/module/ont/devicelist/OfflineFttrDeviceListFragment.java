/*
 * Offline gateway list: feeds offline gateways from the activity-scoped LanDeviceModelView into
 * the inherited FttrDeviceListFragment logic. It passes false so no ONT entry is added, and uses
 * the offline empty-list tip.
 */
package com.huawei.netopen.module.ont.devicelist;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.module.ont.R;

public class OfflineFttrDeviceListFragment extends FttrDeviceListFragment {

    @Override
    protected void bindObserve() {
        modelView.getOfflineGateways().observe(this, devices -> putDataToUi(devices, false));
    }

    @Override
    protected int getListIsEmptyString() {
        return R.string.empty_offline_device_list_tip;
    }

    @Override
    protected LanDeviceModelView getModelView() {
        return new ViewModelProvider(requireActivity()).get(LanDeviceModelView.class);
    }
}
