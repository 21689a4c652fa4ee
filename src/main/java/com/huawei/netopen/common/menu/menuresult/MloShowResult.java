/*
 * Shows MLO only when the build supports it and the cloud supports GET_MLO_SSID_INFO. The build
 * check runs first, so the cloud is not consulted otherwise.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;

/**
 * Whether to support mlo
 */
public class MloShowResult extends MenuCommonShowResult {
    @Override
    public boolean show(HomeMenuItem item) {
        if (!BuildConfigHelper.isSupportMlo()) {
            return false;
        }
        return CloudFeatureUtil.isCloudSupportCmd("GET_MLO_SSID_INFO");
    }
}
