/*
 * Shows the internet protection item only when SUPPORT_NEWPARENTALCTRL is absent, so the item
 * disappears once that capability is reported.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.entity.HomeMenuItem;

/**
 * result of InternetProtection show
 */
public class InternetProtectionShowResult extends MenuCommonShowResult {
    @Override
    public boolean isShow(HomeMenuItem item) {
        return !FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_NEWPARENTALCTRL");
    }
}
