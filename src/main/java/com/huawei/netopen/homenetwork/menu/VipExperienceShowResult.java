/*
 * show ignores the menu item and returns whether VipAccelerationManager's shared instance reports
 * VIP acceleration as active.
 */
package com.huawei.netopen.homenetwork.menu;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.menu.menuresult.MenuCommonShowResult;

import unnamed.VipAccelerationManager;

public class VipExperienceShowResult extends MenuCommonShowResult {

    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        return VipAccelerationManager.getInstance().isVipAccelerationActive();
    }

}
