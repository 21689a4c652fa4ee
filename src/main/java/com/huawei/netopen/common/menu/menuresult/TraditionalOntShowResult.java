/*
 * A template for menu filters: isShow first applies a shared gate for traditional ONTs, then hands
 * the decision to the subclass's show.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.StringUtils;

import unnamed.HomeMenuItemFilter;

/**
 * 传统光猫是否显示菜单项抽象类
 *
 */
public abstract class TraditionalOntShowResult implements HomeMenuItemFilter {
    /**
     * This is reached only when the gate in isShow passes, and each subclass puts its
     * item-specific rule here.
     */
    public abstract boolean show(HomeMenuItem homeMenuItem);

    @Override
    public boolean isShow(HomeMenuItem homeMenuItem) {
        // For a remote login in the assistant app, a manage type of EMS or an empty manage type
        // hides the item whatever show would return.
        if (!LoginUtil.isLocalLogin() && AppIdUtil.isLinkHomeAssistant() && (
            "EMS".equals(BaseApplication.getInstance().getManageType()) || StringUtils.isEmpty(
                BaseApplication.getInstance().getManageType()))) {
            return false;
        }
        return show(homeMenuItem);
    }
}
