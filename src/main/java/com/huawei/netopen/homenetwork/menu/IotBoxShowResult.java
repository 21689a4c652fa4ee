/*
 * show checks whether the IoT box capability is present, and the menu item itself is ignored. The
 * check depends on whether the user logged in locally.
 */
package com.huawei.netopen.homenetwork.menu;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.menu.menuresult.MenuCommonShowResult;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;

public class IotBoxShowResult extends MenuCommonShowResult {

    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        boolean result;
        // A local login checks only the SUPPORT_IOT_BOX capability.
        if (LoginUtil.isLocalLogin()) {
            result = FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_IOT_BOX");
        } else {
            // A remote login also returns false when supportIotBoxV2 is set, the security report
            // is supported and the app is not the HK app. For example, that flag set, security
            // report supported and a non-HK app give false even with SUPPORT_IOT_BOX present.
            result = !(AppSharedPreferences.isBoolean("supportIotBoxV2") &&
                    FeatureCapability.getInstance().isSupportSecurityReport() && !AppIdUtil.isHKApp()) &&
                    FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_IOT_BOX");
        }
        return result;
    }

}
