/*
 * Holds the AccountSafeActivity that opened the deregister dialog and receives its confirm click,
 * whose handler has no statements.
 */
package com.huawei.netopen.module.mysetting.activity;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;

class DeregisterConfirmCallback extends AppCommonDialog.OnClickResultCallback {
    final AccountSafeActivity activity;

    DeregisterConfirmCallback(final AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
    }
}
