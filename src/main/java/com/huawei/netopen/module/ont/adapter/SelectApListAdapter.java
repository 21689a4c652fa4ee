/*
 * Pull-to-refresh list adapter for choosing an AP; it shows a no-record tip with an image when
 * empty and holds one MAC string for callers.
 */
package com.huawei.netopen.module.ont.adapter;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;

public class SelectApListAdapter extends PullRefreshAdapter {

    /**
     * Plain holder, set and read only through the accessors.
     */
    private String newMac;

    public SelectApListAdapter() {
        super(new EmptyTipItem(R.string.ap_no_record, R.drawable.no_record));
    }

    public String getNewMac() {
        return this.newMac;
    }

    public void setNewMac(String newMac) {
        this.newMac = newMac;
    }
}
