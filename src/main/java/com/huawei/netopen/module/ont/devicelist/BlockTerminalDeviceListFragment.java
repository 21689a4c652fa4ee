/*
 * Shows the blocked-station list: it observes the view model's block list and hands each posted
 * list to putDataToUi.
 */
package com.huawei.netopen.module.ont.devicelist;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.module.ont.R;

/**
 * Terminal device list fragment showing blocked devices
 */
public class BlockTerminalDeviceListFragment extends TerminalDeviceListFragment {
    @Override
    protected void bindObserve() {
        modelView.getStaBlockList().observe(this, this::putDataToUi);
    }

    @Override
    protected int getListIsEmptyString() {
        return R.string.empty_black_device_list_tip;
    }

    @Override
    protected LanDeviceModelView getModelView() {
        // Scoped to the activity, so fragments in the same activity share one view model instance.
        return new ViewModelProvider(requireActivity()).get(LanDeviceModelView.class);
    }
}
