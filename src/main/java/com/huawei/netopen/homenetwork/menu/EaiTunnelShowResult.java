/*
 * show ignores the menu item and returns true only when BuildConfigHelper reports a China-region
 * build.
 */
package com.huawei.netopen.homenetwork.menu;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.menu.menuresult.MenuCommonShowResult;

public class EaiTunnelShowResult extends MenuCommonShowResult {

    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        return BuildConfigHelper.isChinaRegion();
    }

}
