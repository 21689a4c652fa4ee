/*
 * Online terminal list: renders the online stations from the activity-scoped LanDeviceModelView
 * through the inherited putDataToUi, and uses the online empty-list tip string.
 */
package com.huawei.netopen.module.ont.devicelist;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.module.ont.R;

public class OnlineTerminalDeviceListFragment extends TerminalDeviceListFragment {

    @Override
    protected void bindObserve() {
        modelView.getOnlineSta().observe(this, this::putDataToUi);
    }

    @Override
    protected int getListIsEmptyString() {
        return R.string.empty_online_device_list_tip;
    }

    @Override
    protected LanDeviceModelView getModelView() {
        return new ViewModelProvider(requireActivity()).get(LanDeviceModelView.class);
    }
}
