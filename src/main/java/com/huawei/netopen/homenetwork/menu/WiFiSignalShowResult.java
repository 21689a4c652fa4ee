/*
 * show returns true only when the build is not Claro, system information is available and
 * DeviceUtil accepts its product class as an ONT with Wi-Fi. The menu item itself is ignored.
 */
package com.huawei.netopen.homenetwork.menu;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.menu.menuresult.MenuCommonShowResult;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;

public class WiFiSignalShowResult extends MenuCommonShowResult {

    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        if (BuildConfigHelper.isClaro()) {
            return false;
        }
        // The system information comes from the shared MenuConditionCenter; when none has been
        // stored yet, the entry stays hidden instead of failing on a null product class.
        final SystemInfo systemInfo = MenuConditionCenter.getMenuConditionCenter().getSystemInfo();
        if (null == systemInfo) {
            return false;
        }
        return DeviceUtil.isSupportOntWifi(systemInfo.getProductClass());
    }

}
