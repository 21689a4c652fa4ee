/*
 * Shows the item for every login except local login, the opposite of LocalLoginShowResult.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.app.LoginUtil;

/**
 * local login not show
 */
public class LocalLoginNotShowResult extends TraditionalOntShowResult {
    @Override
    public boolean show(HomeMenuItem item) {
        return !LoginUtil.isLocalLogin();
    }
}
