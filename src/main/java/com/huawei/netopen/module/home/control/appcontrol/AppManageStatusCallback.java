/*
 * Handles the result of the global status query that initData starts. On success it stores the
 * status in the activity, syncs the switch and shadow, and then loads the rule list. On failure it
 * unchecks the switch and leaves appManageEnabled unchanged. Both paths go on to
 * refreshAppManageList, so the waiting screen opened by initData is still closed.
 */
package com.huawei.netopen.module.home.control.appcontrol;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;

import unnamed.SensitiveLogger;

class AppManageStatusCallback implements Callback<AppManageEnableStatus> {
    final AppManageActivity manageActivity;

    AppManageStatusCallback(final AppManageActivity activity) {
        this.manageActivity = activity;
    }

    @Override
    public void handle(AppManageEnableStatus status) {
        // The stored flag is set here, and setTopShadowVisible reads it, so the switch and the
        // shadow stay in step.
        manageActivity.appManageEnabled = (status == AppManageEnableStatus.ON);
        manageActivity.runOnUiThread(() ->
                manageActivity.appControlSwitch.setChecked(status == AppManageEnableStatus.ON));
        manageActivity.setTopShadowVisible(manageActivity.appManageEnabled);
        manageActivity.refreshAppManageList();
    }

    @Override
    public void exception(ActionException e) {
        manageActivity.runOnUiThread(() -> manageActivity.appControlSwitch.setChecked(false));
        SensitiveLogger.errorFormat(AppManageActivity.TAG, "Failed to query app manage status, exception=%s", e.toString());
        manageActivity.refreshAppManageList();
    }

}
