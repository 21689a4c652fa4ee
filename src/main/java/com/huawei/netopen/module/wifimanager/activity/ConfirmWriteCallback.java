/*
 * Dialog callback used after the delimiter warning: confirming it calls the activity's
 * showWriteSuggestDialog, which starts the NFC write session.
 */
package com.huawei.netopen.module.wifimanager.activity;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;

class ConfirmWriteCallback extends AppCommonDialog.OnClickResultCallback {

    final NFCWriterActivity activity;

    ConfirmWriteCallback(final NFCWriterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        activity.showWriteSuggestDialog();
    }
}
