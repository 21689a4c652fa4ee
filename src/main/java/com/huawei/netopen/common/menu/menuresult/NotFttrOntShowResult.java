package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;

/**
 * result of the show when the master unit machine is not a Fttr device
 */
public class NotFttrOntShowResult extends MenuCommonShowResult {

    @Override
    public boolean isShow(HomeMenuItem item) {
        // The Zain app shows it even on an FTTR ONT.
        return AppIdUtil.isZainApp() || !DeviceUtil.isFttrOnt();
    }

}
