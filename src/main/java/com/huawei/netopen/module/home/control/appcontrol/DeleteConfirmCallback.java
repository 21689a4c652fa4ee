/*
 * Confirm-dialog callback that calls deleteRule on the activity it was built with when the user
 * confirms deletion.
 */
package com.huawei.netopen.module.home.control.appcontrol;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;

class DeleteConfirmCallback extends AppCommonDialog.OnClickResultCallback {
    DeleteConfirmCallback(final AppManageConfigActivity activity) {
        this.activity = activity;
    }
    
    final AppManageConfigActivity activity;

    @Override
    public void confirm() {
        this.activity.deleteRule();
    }
}
