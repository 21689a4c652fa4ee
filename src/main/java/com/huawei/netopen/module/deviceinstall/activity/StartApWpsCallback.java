/*
 * Routes StartApWpsActivity's WPS support check. If WPS is supported, it opens
 * WaitingInstallationActivity for "WA8021V5" with the activity's current flag and closes the page.
 * If not, it falls back to queryApList.
 */
package com.huawei.netopen.module.deviceinstall.activity;

import unnamed.WpsHelper;

class StartApWpsCallback implements WpsHelper.WpsSupportCallback {
    private final StartApWpsActivity activity;

    StartApWpsCallback(StartApWpsActivity startApWpsActivity) {
        activity = startApWpsActivity;
    }

    @Override
    public void onSupported() {
        // Reads okcCapability at click time, so it may still hold the default true.
        WaitingInstallationActivity.actionStart(activity, activity.okcCapability,
            "WA8021V5");
        activity.finish();
    }

    @Override
    public void onUnsupported() {
        activity.queryApList();
    }
}
