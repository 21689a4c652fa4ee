/*
 * Shows the insensible network setup item only in the WeFttr assistant app. It also needs the
 * SUPPORT_INSENSIBLE_NETWORK_SETUP capability, plus either a local login or cloud support for
 * START_NETWORK_SETUP.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;

/**
 * Insensible net work setup show result
 */
public class InsensibleNetWorkSetupShowResult extends MenuCommonShowResult {
    @Override
    public boolean isShow(HomeMenuItem item) {
        // Other apps are rejected before any capability lookup.
        if (!AppIdUtil.isWeFttrAssistant()) {
            return false;
        }

        return FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_INSENSIBLE_NETWORK_SETUP")
                && (LoginUtil.isLocalLogin() || CloudFeatureUtil.isCloudSupportCmd("START_NETWORK_SETUP"));
    }
}
