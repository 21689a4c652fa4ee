/*
 * Shows link quality only for an FTTR ONT, and then only in the WeFttr app or the maintenance app.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;

/**
 * devices in the addAp networking's link quality shows result
 */
public class LinkQualityShowResult extends TraditionalOntShowResult {
    @Override
    public boolean show(HomeMenuItem item) {
        return DeviceUtil.isFttrOnt() && (AppIdUtil.isWefttrApp() || AppIdUtil.isMaintenance());
    }
}
