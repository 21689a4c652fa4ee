/*
 * Shows the segmented speed test for the common build or an application ID in the allow list. It
 * then also needs the China region platform and a non-local login.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * speed segment show result show
 */
public class NewSegmentTestShowResult extends MenuCommonShowResult {
    /**
     * Fixed, read-only allow list of application IDs compared with
     * BuildConfigHelper.getApplicationId(); it holds one entry.
     */
    private static final List<String> showNewSpeedTestAppIdList = Collections
            .unmodifiableList(Arrays.asList("com.telecom.hebei.linkhome"));

    @Override
    public boolean show(HomeMenuItem item) {
        boolean isShow = BuildConfigHelper.isCommon() || showNewSpeedTestAppIdList
                .contains(BuildConfigHelper.getApplicationId());
        return isShow && CommonServerIpUtil.isChinaRegionPlatform() && !LoginUtil.isLocalLogin();
    }
}
