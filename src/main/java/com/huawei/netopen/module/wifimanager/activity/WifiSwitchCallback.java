/*
 * Handles the result of a dual-band combine request: on failure it shows the error, dismisses the
 * waiting screen and reverts the switch and sphyStatus; on success it reloads the Wi-Fi data, 2.5
 * s later when bsdSyncEnabled is true.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.os.Handler;

import com.huawei.netopen.common.entity.WifiData;

import unnamed.CustomToastUtils;
import unnamed.WifiSettingsRepository;

class WifiSwitchCallback implements WifiSettingsRepository.WifiDataCallback {
    final boolean enable;

    final WifiSettingNewActivity activity;

    WifiSwitchCallback(WifiSettingNewActivity activity, boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }

    @Override
    public void onError(String errorCode) {
        CustomToastUtils.showToast(activity, errorCode);
        activity.dismissWaitingScreen();
        // enable is the requested state, so its inverse is the state before the toggle.
        activity.sphySwitch.setChecked(!enable);
        activity.sphyStatus = !enable;
    }

    @Override
    public void onSuccess(WifiData data) {
        if (activity.bsdSyncEnabled) {
            new Handler().postDelayed(() -> activity.loadWifiData(true), 2500L);
        } else {
            activity.loadWifiData(true);
        }
    }
}
