/*
 * Shows network settings only when both MenuConditionCenter and the build configuration report
 * network-config support.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;

/**
 * result of NetSetting show
 */
public class NetSettingShowResult extends TraditionalOntShowResult {
    @Override
    public boolean show(HomeMenuItem item) {
        // The build flag is read only if the condition center passes.
        return MenuConditionCenter.getMenuConditionCenter().isSupportNetworkConfig()
            && BuildConfigHelper.isSupportNetworkConfig();
    }
}
