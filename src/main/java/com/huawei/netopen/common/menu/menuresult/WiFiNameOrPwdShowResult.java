/*
 * Shows the Wi-Fi name or password item only while the gateway lacks the SUPPORT_ADD_SSID
 * capability, and it overrides isShow itself rather than show.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;

/**
 * 用于 WiFi 名称或密码菜单的判断逻辑
 *
 */
public class WiFiNameOrPwdShowResult extends MenuCommonShowResult {
    @Override
    public boolean isShow(HomeMenuItem homeMenuItem) {
        // For local logins without the capability, the item shows without the wifiSetting
        // requirement that applies to the maintenance app below.
        if (LoginUtil.isLocalLogin() && !FeatureCapability.getInstance()
                    .isSupportFeatureCapability("SUPPORT_ADD_SSID")) {
            return true;
        }
        // In the maintenance app, the common wifiSetting preference must also be set for the item
        // to show.
        if (AppIdUtil.isMaintenance()) {
            return !FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_ADD_SSID")
                    && AppSharedPreferences.isBoolean("common", "wifiSetting");
        }
        return !FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_ADD_SSID");
    }
}
