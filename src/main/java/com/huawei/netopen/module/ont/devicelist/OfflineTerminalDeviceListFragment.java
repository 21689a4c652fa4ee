/*
 * Offline terminal list: renders the offline stations from LanDeviceModelView and uses the offline
 * empty-list tip. The model view comes from the activity's ViewModelProvider, so it is shared with
 * the other list fragments of that activity.
 */
package com.huawei.netopen.module.ont.devicelist;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.module.ont.R;

public class OfflineTerminalDeviceListFragment extends TerminalDeviceListFragment {

    @Override
    protected void bindObserve() {
        modelView.getOfflineSta().observe(this, this::putDataToUi);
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
