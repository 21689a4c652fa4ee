/*
 * Wraps one LanDevice as a row of the expandable list, flagged as gateway or ordinary device, and
 * supplies its group name and sort order.
 */
package com.huawei.netopen.module.ont.devicelist;

import android.content.Context;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandableItem;
import androidx.annotation.Nullable;

/**
 * List item for an AP or ONT device
 */
public class LinkHomeApItem extends ExpandableItem {
    private final LanDevice mLanDevice;

    /**
     * False unless set through the second constructor; the view holders in this package read it
     * directly to choose the icon, label and click target.
     */
    protected boolean isOnt = false;

    public LinkHomeApItem(LanDevice lanDevice, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
        mLanDevice = lanDevice;
    }

    public LinkHomeApItem(LanDevice lanDevice, boolean isOnt, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
        this.mLanDevice = lanDevice;
        this.isOnt = isOnt;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality and hash stay those of ExpandableItem; the device and the ONT flag take no
        // part.
        return super.equals(obj);
    }

    @Override
    public String getExpandableTypeName() {
        // Uses the application context, so the name resolves without a view or activity.
        Context context = BaseApplication.getInstance();
        if (isOnt) {
            return context.getString(R.string.ont_default_name);
        } else {
            return context.getString(com.huawei.netopen.common.R.string.ap_title);
        }
    }

    public LanDevice getLanDevice() {
        return mLanDevice;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Sorts by last offline time, newest first. An item at 200 compared with one at 100 gives a
     * negative result, so the 200 item comes first.
     */
    @Override
    public int compareTo(ListItem listItem) {
        // Throws ClassCastException if compared with another ListItem type.
        LinkHomeApItem linkHomeApItem = (LinkHomeApItem) listItem;
        return Long.compare(linkHomeApItem.mLanDevice.getLastOfflineTime(), this.mLanDevice.getLastOfflineTime());
    }
}
