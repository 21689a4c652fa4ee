/*
 * Shows the Wi-Fi power level item only when the device supports Wi-Fi and the build also enables
 * the Wi-Fi power setting.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.DeviceUtil;

/**
 * WiFi功率显示设置
 *
 */
public class WifiPowerLevelShowResult extends MenuCommonShowResult {
    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        return DeviceUtil.isSupportWifi() && BuildConfigHelper.isSupportWifiPower();
    }
}
