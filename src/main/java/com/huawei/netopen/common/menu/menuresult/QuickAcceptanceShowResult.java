/*
 * Shows quick acceptance only when a non-empty SourceObjects preference exists and OntService
 * reports that the system-info query succeeded.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.common.StringUtils;

/**
 * result of QuickAcceptance show
 */
public class QuickAcceptanceShowResult extends MenuCommonShowResult {
    @Override
    public boolean show(HomeMenuItem item) {
        // The preference check runs first, so OntService is consulted only when it passes.
        return !StringUtils.isEmpty(AppSharedPreferences.getString("SourceObjects"))
                && OntService.getInstance().getQuerySystemInfoSuccess();
    }
}
