/*
 * Shows the report tool only in the LinkHome app and never for a local login.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;

/**
 * result of Report tool show
 */
public class ReportToolShowResult extends MenuCommonShowResult {

    @Override
    public boolean isShow(HomeMenuItem item) {
        return AppIdUtil.isLinkHomeApp() && !LoginUtil.isLocalLogin();
    }
}
