/*
 * Bridges the dialog's confirm event back to the selector row that opened it.
 */
package com.huawei.netopen.module.wifimanager.detail.view;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;

/**
 * 选择回调
 */
class ValueChoiceCallback extends AppCommonDialog.OnChoiceClickCallback {
    final SettingItemSelectorView selectorView;

    ValueChoiceCallback(final SettingItemSelectorView selectorView) {
        this.selectorView = selectorView;
    }

    /**
     * The chosen position goes straight to the row's listener.
     */
    @Override
    public void confirm(final int which) {
        selectorView.notifyValueIndexChanged(which);
    }
}
