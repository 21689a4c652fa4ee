/*
 * Shows the wireless settings item after the TraditionalOntShowResult gate passes, when the
 * gateway reports any Wi-Fi band or some AP that supports Wi-Fi exists.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;

/**
 * 用于无线设置(不区分光猫类型)
 *
 */
public class WifiSettingShowResult extends TraditionalOntShowResult {
    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        SystemInfo systemInfo = MenuConditionCenter.getMenuConditionCenter().getSystemInfo();
        if (systemInfo == null) {
            return false;
        }
        boolean isExistSupportWifiAp = MenuConditionCenter.getMenuConditionCenter().isExistSupportWifiAp();
        // A band value of "none" does not hide the item by itself, because a Wi-Fi capable AP
        // still makes it show.
        return !"none".equals(systemInfo.getWiFiBands()) || isExistSupportWifiAp;
    }
}
