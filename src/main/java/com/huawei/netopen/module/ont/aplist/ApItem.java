/*
 * List item wrapping one LanDevice for the expandable AP list, carrying the row's view-holder
 * factory and an optional search text. Items sort by last offline time and place themselves in the
 * manageable or the unmanageable group by the group's display name.
 */
package com.huawei.netopen.module.ont.aplist;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandableItem;
import unnamed.LanDeviceFilter;

/**
 * Ap Item
 *
 */
public class ApItem extends ExpandableItem {
    protected LanDevice mLanDevice;
    private String searchText;

    @Override
    public int compareTo(ListItem item) {
        // Sorts newest offline first because the argument's time is compared against this one's:
        // an item offline at 200 sorts before one at 100. Every compared item must be an ApItem
        // for the cast.
        return Long.compare(((ApItem) item).mLanDevice.getLastOfflineTime(), mLanDevice.getLastOfflineTime());
    }

    public ApItem(LanDevice lanDevice, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
        mLanDevice = lanDevice;
    }

    @Override
    public String getExpandableTypeName() {
        // The label must equal one of the group names ApListAdapter passes to its superclass,
        // which reads the same two string resources.
        return BaseApplication.getInstance().getString(isManageable() ? R.string.ap_manageable : R.string.ap_unmanageable);
    }

    public LanDevice getLanDevice() {
        return mLanDevice;
    }

    public String getSearchText() {
        return searchText;
    }

    protected boolean isManageable() {
        return !LanDeviceFilter.isUnmanageable(mLanDevice);
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

}
