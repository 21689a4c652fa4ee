/*
 * Shows optical power only when a SourceObjectsUuid preference is stored.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.common.StringUtils;

/**
 * result of OpticalPower show
 */
public class OpticalPowerShowResult extends MenuCommonShowResult {
    @Override
    public boolean isShow(HomeMenuItem item) {
        // Any value that StringUtils.isEmpty rejects hides the item; any other value shows it.
        return !StringUtils.isEmpty(AppSharedPreferences.getString("SourceObjectsUuid"));
    }
}
