/*
 * Shows intranet acceleration only for non-local logins. The slice plugin must be among the
 * downloaded plugins, and both the stored supportSlice flag and the SUPPORT_WIFI_SLICE capability
 * must be set.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.utils.app.LoginUtil;

import java.util.Locale;
import java.util.Map;

import unnamed.LocalPluginInfo;

/**
 * result of IntranetAcceleration show
 */
public class IntranetAccelerationShowResult extends MenuCommonShowResult {
    @Override
    public boolean isShow(HomeMenuItem item) {
        // Local login returns early, before the plugin map is read.
        if (LoginUtil.isLocalLogin()) {
            return false;
        }
        Map<String, LocalPluginInfo> downPlugins = MenuConditionCenter.getMenuConditionCenter().getDownPlugins();
        boolean isSupportSlice = AppSharedPreferences.isBoolean("supportSlice")
            && FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_WIFI_SLICE");
        // Plugin keys are matched in lower case; Locale.ROOT keeps the conversion independent of
        // the device language.
        return downPlugins.containsKey("SLICE_PLUGIN_NAME".toLowerCase(Locale.ROOT)) && isSupportSlice;
    }
}
