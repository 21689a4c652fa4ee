/*
 * Shows network acceleration for non-local logins that have at least one downloaded plugin. The
 * maintenance app accepts either the tunnel plugin or the slice plugin; other apps accept only the
 * tunnel plugin.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;

import java.util.Locale;
import java.util.Map;

import unnamed.LocalPluginInfo;

/**
 * result of NetworkAcceleration show
 */
public class NetworkAccelerationShowResult extends MenuCommonShowResult {
    @Override
    public boolean isShow(HomeMenuItem item) {
        Map<String, LocalPluginInfo> downPlugins = MenuConditionCenter.getMenuConditionCenter().getDownPlugins();
        // A null or empty plugin map hides the item, which also keeps the containsKey calls below
        // from running on null.
        if (LoginUtil.isLocalLogin() || downPlugins == null || downPlugins.size() == 0) {
            return false;
        }
        if (AppIdUtil.isMaintenance()) {
            return downPlugins.containsKey("EAI_TUNNEL".toLowerCase(Locale.ROOT))
                    || downPlugins.containsKey("SLICE_PLUGIN_NAME".toLowerCase(Locale.ROOT));
        }
        return downPlugins.containsKey("EAI_TUNNEL".toLowerCase(Locale.ROOT));
    }
}
