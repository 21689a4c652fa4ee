package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;

/**
 * not in main page show result
 */
public class NotInMainPageShowResult extends MenuCommonShowResult {
    @Override
    public boolean isShow(HomeMenuItem item) {
        // Always false, whatever the item.
        return false;
    }
}
