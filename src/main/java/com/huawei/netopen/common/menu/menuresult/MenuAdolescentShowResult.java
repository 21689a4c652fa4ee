/*
 * Shows the adolescent item for non-local logins when MenuConditionCenter reports adolescent
 * support; local login short-circuits the second check.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.utils.app.LoginUtil;

/**
 * result of MenuAdolescent show
 */
public class MenuAdolescentShowResult extends MenuCommonShowResult {
    @Override
    public boolean isShow(HomeMenuItem item) {
        return !LoginUtil.isLocalLogin() && MenuConditionCenter.getMenuConditionCenter().isSupportAdolescent();
    }
}
