/*
 * Receives the WPS support check started by a spinner tap on WaitingInstallationActivity. When WPS
 * is supported, it restarts the spinner, countdown and polling; otherwise it queries WPS status on
 * local login, or starts WPS directly behind a waiting screen.
 */
package com.huawei.netopen.module.deviceinstall.activity;

import com.huawei.netopen.common.utils.app.LoginUtil;

import unnamed.WpsHelper;

class WpsStartCallback implements WpsHelper.WpsSupportCallback {
    final WaitingInstallationActivity activity;

    WpsStartCallback(WaitingInstallationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSupported() {
        activity.myAlphaAnimation.start();
        activity.myCountDownTimer.start();
        activity.schedule();
    }

    @Override
    public void onUnsupported() {
        if (LoginUtil.isLocalLogin()) {
            activity.queryWifiWpsStatus();
        } else {
            activity.showWaitingScreen();
            activity.startWps();
        }
    }
}
