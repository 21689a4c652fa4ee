/*
 * Wraps one OKCDevInfo as a row for the recyclerviewx list, pairing the data with the view holder
 * factory that the adapter passes on to ListItem.
 */
package com.huawei.netopen.module.setting.entry;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;

public class InstallMessageListItem extends ListItem {
    /**
     * This is fixed at construction, so the row always shows the device it was created with.
     */
    private final OKCDevInfo installDeviceData;

    public InstallMessageListItem(OKCDevInfo installDeviceData, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
        this.installDeviceData = installDeviceData;
    }

    public OKCDevInfo getInstallDeviceData() {
        return installDeviceData;
    }
}
