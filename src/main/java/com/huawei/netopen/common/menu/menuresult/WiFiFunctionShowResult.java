/*
 * Shows the Wi-Fi function item when the cached gateway system info reports a product class that
 * supports ONT Wi-Fi.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;

public class WiFiFunctionShowResult extends MenuCommonShowResult {
    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        SystemInfo systemInfo = MenuConditionCenter.getMenuConditionCenter().getSystemInfo();
        // While no system info is cached yet, the item stays hidden instead of dereferencing null.
        if (systemInfo == null) {
            return false;
        }
        return DeviceUtil.isSupportOntWifi(systemInfo.getProductClass());
    }
}
