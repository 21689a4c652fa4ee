/*
 * Confirmation-dialog callback for a Wi-Fi item's enable switch. It keeps the state the user just
 * chose and sends it to the holder's presenter on confirm.
 */
package com.huawei.netopen.module.wifimanager.view;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

class SwitchClickCallback extends AppCommonDialog.OnClickResultCallback {
    final WifiItemViewHolder holder;

    final boolean checked;

    final WifiInfo info;

    SwitchClickCallback(final WifiItemViewHolder holder, final boolean checked, final WifiInfo info) {
        this.holder = holder;
        this.checked = checked;
        this.info = info;
    }

    @Override
    public void cancel() {
        // On cancel the switch flips back, since the click has already changed it.
        holder.enableSwitch.setChecked(!checked);
    }

    @Override
    public void confirm() {
        holder.presenter.setWifiEnable(info, checked);
    }
}
