/*
 * Dialog callback that forwards the user's confirmation to AppManageDeleteActivity, which then
 * deletes the selected rule.
 */
package com.huawei.netopen.module.home.control.appcontrol;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;

class DeleteConfirmCallback extends AppCommonDialog.OnClickResultCallback {
    final AppManageDeleteActivity activity;

    DeleteConfirmCallback(AppManageDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        activity.deleteSelectedRule();
    }
}
