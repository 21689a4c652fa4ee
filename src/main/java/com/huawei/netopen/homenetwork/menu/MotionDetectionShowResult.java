/*
 * show always returns true, so nothing about the menu item or device can hide this entry.
 */
package com.huawei.netopen.homenetwork.menu;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.menu.menuresult.MenuCommonShowResult;

public class MotionDetectionShowResult extends MenuCommonShowResult {

    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        return true;
    }

}
