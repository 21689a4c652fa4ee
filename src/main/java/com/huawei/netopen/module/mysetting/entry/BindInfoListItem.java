/*
 * Wraps one bound-account record in a recycler list item: the view-holder factory goes to the
 * ListItem base, and the record is kept unchanged for the adapter to read back through its getter.
 */
package com.huawei.netopen.module.mysetting.entry;

import com.huawei.netopen.common.entity.ExBindAccountInfo;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;

public class BindInfoListItem extends ListItem {
    private final ExBindAccountInfo mAccountBindInfo;

    public BindInfoListItem(ExBindAccountInfo accountBindInfo, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
        this.mAccountBindInfo = accountBindInfo;
    }

    public ExBindAccountInfo getAccountBindInfo() {
        return mAccountBindInfo;
    }
}
