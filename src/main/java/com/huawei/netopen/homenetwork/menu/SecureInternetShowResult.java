/*
 * show returns true only when the security report is supported and one of two pairs holds. Either
 * green surfing is supported with the supportGreenNet flag, or SUPPORT_IOT_BOX is present with the
 * supportIotBoxV2 flag. These are the flags that make the green surfing and IoT box checks return
 * false.
 */
package com.huawei.netopen.homenetwork.menu;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.menu.menuresult.MenuCommonShowResult;

public class SecureInternetShowResult extends MenuCommonShowResult {

    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        return FeatureCapability.getInstance().isSupportSecurityReport() && (
                (FeatureCapability.getInstance().isSupportGreenSurfing() && AppSharedPreferences
                        .isBoolean("supportGreenNet")) || (
                        FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_IOT_BOX")
                                && AppSharedPreferences.isBoolean("supportIotBoxV2")));
    }

}
