/*
 * Base row for the adapter: it carries the factory that builds its view holder, and its view type
 * is that factory's getType value, so items sharing a factory share a type.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

public class ListItem
    implements Comparable<ListItem> {
    private final RecyclerViewAdapter.ViewHolderFactory mFactory;

    @Override
    public int compareTo(ListItem another) {
        return another.getType() - getType();
    }


    public ListItem(RecyclerViewAdapter.ViewHolderFactory factory) {
        mFactory = factory;
    }

    public int getType() {
        return mFactory.getType();
    }

    public RecyclerViewAdapter.ViewHolderFactory getViewHolderFactory() {
        return mFactory;
    }
}
