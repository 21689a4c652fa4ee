/*
 * Wraps a LocalConfigEntity as a ListItem, so a RecyclerViewAdapter can show it using the
 * view-holder factory passed to the base constructor.
 */
package com.huawei.netopen.module.ont.apspeedlimit.model;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;

public class SpeedConfig extends ListItem {
    private LocalConfigEntity data;

    public SpeedConfig(LocalConfigEntity data, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
        this.data = data;
    }

    public LocalConfigEntity getData() {
        return data;
    }
}
