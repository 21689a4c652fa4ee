/*
 * Recycler list entry that pairs one CodeDevice with the view holder factory handed to ListItem,
 * so the device can be read back from the row through getCodeDevice.
 */
package com.huawei.netopen.module.tools.entry;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;

/**
 * 注册码设备列表item
 */
public class CodeDeviceItem extends ListItem {
    private CodeDevice codeDevice;

    public CodeDeviceItem(CodeDevice codeDevice, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
        this.codeDevice = codeDevice;
    }

    public CodeDevice getCodeDevice() {
        return codeDevice;
    }
}
