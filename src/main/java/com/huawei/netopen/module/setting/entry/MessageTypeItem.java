/*
 * Wraps one MsgTypeEntity as a row for the recyclerviewx list, passing the view holder factory up
 * to ListItem.
 */
package com.huawei.netopen.module.setting.entry;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;

public class MessageTypeItem extends ListItem {
    /**
     * This is final and set once, so the row keeps the entity it was created with.
     */
    private final MsgTypeEntity msgTypeEntity;

    public MessageTypeItem(MsgTypeEntity msgTypeEntity, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
        this.msgTypeEntity = msgTypeEntity;
    }

    public MsgTypeEntity getMsgTypeEntity() {
        return msgTypeEntity;
    }
}
