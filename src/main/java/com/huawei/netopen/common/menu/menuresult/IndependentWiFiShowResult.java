package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;

/**
 * the independent wifi function is only opened when the requirements below are met:
 * 1, the app is a WeFttr app
 * 2, support independent wifi capacity
 * 3, support local homepage and independent wifi cloud capacity
 */
public class IndependentWiFiShowResult extends MenuCommonShowResult {
    @Override
    public boolean isShow(HomeMenuItem item) {
        // Local login skips the cloud command check. On cloud login GET_AP_SEGREGATE is needed,
        // and the maintenance app also needs the common "wifiSetting" flag.
        return AppIdUtil.isWefttrApp() && FeatureCapability.getInstance()
                .isSupportFeatureCapability("SUPPORT_BATCH_SSID_OPERATION") && (
                LoginUtil.isLocalLogin() || (CloudFeatureUtil.isCloudSupportCmd("GET_AP_SEGREGATE")
                        && (!AppIdUtil.isMaintenance() || (AppSharedPreferences.isBoolean("common", "wifiSetting")))));
    }
}
