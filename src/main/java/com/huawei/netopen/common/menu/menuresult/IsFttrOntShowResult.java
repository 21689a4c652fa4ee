/*
 * Shows the item only when the connected ONT is FTTR and the build enables the FTTR report title.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.DeviceUtil;

/**
 * fttr ont show
 */
public class IsFttrOntShowResult extends MenuCommonShowResult {
    @Override
    public boolean isShow(HomeMenuItem item) {
        return DeviceUtil.isFttrOnt() && BuildConfigHelper.isSupportFttrReportTitle();
    }
}
