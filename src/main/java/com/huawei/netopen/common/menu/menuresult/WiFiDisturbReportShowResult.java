/*
 * Shows the Wi-Fi interference report item only for FTTR ONTs, and only after the shared gate in
 * TraditionalOntShowResult passes.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.app.DeviceUtil;

/**
 * 用于Wi-Fi干扰空口举报菜单的判断逻辑
 *
 */
public class WiFiDisturbReportShowResult extends TraditionalOntShowResult {
    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        return DeviceUtil.isFttrOnt();
    }
}
