/*
 * Immutable description of one feature card: an icon resource id, a name resource id and a page
 * flag.
 */
package com.huawei.fttr.module.nas.model.entity;

/**
 * 功能卡片配置类
 *
 */

public class FunctionConfigItem {
    private final int functionNameId;

    private final int iconResId;

    /**
     * fttr 功能卡片展示ID
     */

    private final int pageFlag;

    /**
     * Takes iconResId before functionNameId, the reverse of the field order.
     */
    public FunctionConfigItem(int iconResId, int functionNameId, int pageFlag) {
        this.iconResId = iconResId;
        this.functionNameId = functionNameId;
        this.pageFlag = pageFlag;
    }

    public int getFunctionNameId() {
        return functionNameId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getPageFlag() {
        return pageFlag;
    }
}
