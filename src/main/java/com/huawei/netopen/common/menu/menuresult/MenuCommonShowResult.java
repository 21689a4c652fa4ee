/*
 * Base show result whose show override answers true for any item.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;

/**
 * menu common show result
 */
public class MenuCommonShowResult extends TraditionalOntShowResult {
    @Override
    public boolean show(HomeMenuItem item) {
        return true;
    }
}
