/*
 * Scheme categories, each bound to an integer code 0 to 2 used by SchemeTypeValueToString in JSON.
 */
package com.huawei.netopen.module.tools.entry;

/**
 * 方案类型
 */
public enum SchemeType {
    /**
     * 普通方案
     */
    NORMAL(0),
    /**
     * 产品方案
     */
    PRODUCT(1),
    /**
     * 企业方案
     */
    COMPANY(2);
    private final int value;

    private SchemeType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
