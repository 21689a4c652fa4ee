/*
 * Shows the Wi-Fi optimization item exactly when the feature capability cache reports Wi-Fi
 * optimize support, by overriding isShow directly.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.entity.HomeMenuItem;

/**
 * 用于 WiFi 优化 菜单的判断逻辑
 *
 */
public class WiFiOptimizeShowResult extends MenuCommonShowResult {
    @Override
    public boolean isShow(HomeMenuItem homeMenuItem) {
        return FeatureCapability.getInstance().getSupportWiFiOptimize();
    }
}
