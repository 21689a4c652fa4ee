/*
 * Handles confirmation of the clear prompt by calling clearAll on the paint view of the
 * CustomHouseActivity given at construction.
 */
package com.huawei.netopen.module.tools.activity;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;

class ClearConfirmCallback extends AppCommonDialog.OnClickResultCallback {
    final CustomHouseActivity activity;

    ClearConfirmCallback(final CustomHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        activity.view.clearAll();
    }
}
