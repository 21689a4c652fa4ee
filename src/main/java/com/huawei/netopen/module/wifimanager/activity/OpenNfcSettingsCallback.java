/*
 * Dialog callback for the NFC-disabled prompt: confirming starts the system NFC settings screen
 * through the activity it was built with, and no result is awaited.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.content.Intent;
import android.provider.Settings;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;

class OpenNfcSettingsCallback extends AppCommonDialog.OnClickResultCallback {

    final NFCWriterActivity activity;

    OpenNfcSettingsCallback(final NFCWriterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
