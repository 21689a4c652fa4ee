/*
 * Routes the result of InstallFailActivity's WPS support check. If WPS is supported, it returns to
 * StartApWpsActivity and closes the fail page. If not, it starts WPS, first querying its status
 * when the login is local.
 */
package com.huawei.netopen.module.deviceinstall.activity;

import android.content.Intent;

import com.huawei.netopen.common.utils.app.LoginUtil;

import unnamed.WpsHelper;

class InstallFailWpsCallback implements WpsHelper.WpsSupportCallback {
    private final InstallFailActivity activity;

    InstallFailWpsCallback(InstallFailActivity installFailActivity) {
        activity = installFailActivity;
    }

    @Override
    public void onSupported() {
        activity.startActivity(new Intent(activity, StartApWpsActivity.class));
        activity.finish();
    }

    @Override
    public void onUnsupported() {
        if (LoginUtil.isLocalLogin()) {
            activity.queryWifiWpsStatus();
        } else {
            // startWps does not show a waiting screen, so this branch shows it here.
            activity.showWaitingScreen();
            activity.startWps();
        }
    }
}
