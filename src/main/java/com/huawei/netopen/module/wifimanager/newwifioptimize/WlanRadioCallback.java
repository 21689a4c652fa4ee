/*
 * Receives the WLAN radio list for WifiOptimizeActivity and applies it on the activity's UI
 * thread. It stores the list and the loaded flag and counts one of the three reports; fromRefresh
 * chooses which loading indicator closes.
 */
package com.huawei.netopen.module.wifimanager.newwifioptimize;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;

import java.util.List;

class WlanRadioCallback implements Callback<List<WlanRadioInfo>> {
    final WifiOptimizeActivity activity;

    final boolean fromRefresh;

    WlanRadioCallback(final WifiOptimizeActivity activity, final boolean fromRefresh) {
        this.activity = activity;
        this.fromRefresh = fromRefresh;
    }

    @Override
    public void handle(List<WlanRadioInfo> object) {
        activity.runOnUiThread(() -> {
            // The old list is replaced, not merged; buildSearchItems later filters and rewrites it
            // in place.
            activity.radioInfoList = object;
            activity.wlanListLoaded = true;
            activity.onRequestFinished(fromRefresh);
        });
    }

    @Override
    public void exception(ActionException exception) {
        // Keeps the previous radioInfoList but hides the optimize button; the flag and count are
        // updated on the UI thread.
        activity.runOnUiThread(() -> {
            activity.wlanListLoaded = false;
            activity.onRequestFinished(fromRefresh);
        });
        Logger.error(WifiOptimizeActivity.TAG, "Fail to query wlan Radio List %s.", exception.toString());
    }
}
