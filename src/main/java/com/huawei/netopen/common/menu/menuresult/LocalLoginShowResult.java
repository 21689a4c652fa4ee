/*
 * Shows the item only while the user is logged in locally.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.app.LoginUtil;

/**
 * local login show
 */
public class LocalLoginShowResult extends MenuCommonShowResult {
    @Override
    public boolean isShow(HomeMenuItem item) {
        return LoginUtil.isLocalLogin();
    }
}
