/*
 * show ignores the menu item and returns true only when CloudFeatureUtil reports that the cloud
 * supports the GET_FAMILY_CARE_POLICY command.
 */
package com.huawei.netopen.homenetwork.menu;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.menu.menuresult.MenuCommonShowResult;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;

public class FamilyCareShowResult extends MenuCommonShowResult {


    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        return CloudFeatureUtil.isCloudSupportCmd("GET_FAMILY_CARE_POLICY");
    }
}
