package com.huawei.netopen.common.ui.view.refresh.expandrecyclerview;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;

/**
 * A row of an ExpandRecyclerViewAdapter: rows are grouped under one divider per type name.
 */
public abstract class ExpandableItem extends ListItem {
    public ExpandableItem(RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
    }

    /**
     * The title of the group the row belongs to.
     */
    public abstract String getExpandableTypeName();
}
