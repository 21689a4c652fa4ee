/*
 * Defines three list item kinds, each with an int code that getType returns.
 */
package com.huawei.netopen.module.devicehealth.viewitem;

public enum ViewItemTypeEnum {
    ITEM_TITLE(1),
    ITEM_ONT(2),
    ITEM_AP(3);

    /**
     * These int constants repeat the enum codes 1 to 3, so keep both in step.
     */
    public static final int TITLE = 1;

    public static final int ONT = 2;

    public static final int AP = 3;

    private final int type;

    ViewItemTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
