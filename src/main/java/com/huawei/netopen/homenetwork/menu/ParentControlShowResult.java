/*
 * Unlike the others, this result extends TraditionalOntShowResult. show returns true only outside
 * Claro builds and only when the login is not local; the menu item is ignored.
 */
package com.huawei.netopen.homenetwork.menu;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.menu.menuresult.TraditionalOntShowResult;
import com.huawei.netopen.common.utils.app.LoginUtil;

public class ParentControlShowResult extends TraditionalOntShowResult {
    @Override
    public boolean show(HomeMenuItem homeMenuItem) {
        return !BuildConfigHelper.isClaro() && !LoginUtil.isLocalLogin();
    }

}
