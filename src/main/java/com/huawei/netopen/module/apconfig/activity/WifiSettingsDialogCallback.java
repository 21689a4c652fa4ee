/*
 * Dialog callback whose confirm action opens the system Wi-Fi settings for the given setup
 * activity. Only confirm is overridden, so cancel keeps the base behaviour.
 */
package com.huawei.netopen.module.apconfig.activity;

import android.content.Intent;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.utils.app.IntentUtil;

class WifiSettingsDialogCallback extends AppCommonDialog.OnClickResultCallback {
    final ApConfigStep3Activity activity;

    public WifiSettingsDialogCallback(final ApConfigStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        IntentUtil.startImplicitActivity(activity, intent);
    }
}
