/*
 * show returns true only for builds that support green surfing whose gateway capability also
 * supports it. It returns false when green surfing is folded into the security report.
 */
package com.huawei.netopen.homenetwork.menu;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.menu.menuresult.MenuCommonShowResult;

public class GreenSurfingShowResult extends MenuCommonShowResult {

    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        if (!BuildConfigHelper.isSupportGreenSurfing()) {
            return false;
        }
        // The supportGreenNet flag together with security-report support hides this entry;
        // SecureInternetShowResult shows its entry on these same flags.
        if (AppSharedPreferences.isBoolean("supportGreenNet") && FeatureCapability.getInstance().isSupportSecurityReport()) {
            return false;
        }
        return FeatureCapability.getInstance().isSupportGreenSurfing();
    }

}
