/*
 * Maps the filter policy to the string codes 1 and 0.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

/**
 * URL过率策略
 */
public enum UrlFilterPolicy {
    /**
     * 白名单
     */
    WHITE_LIST("1"),

    /**
     * 黑名单
     */
    BLACK_LIST("0");

    private String value;

    UrlFilterPolicy(String value) {
        this.value = value;
    }

    /**
     * 创建URL策略
     *
     * @param value 值
     * @return URL过率策略
     */
    public static UrlFilterPolicy createUrlFilterPolicy(String value) {
        // Only the exact string "1" gives WHITE_LIST; anything else, including null, "0" or " 1",
        // falls back to BLACK_LIST.
        return WHITE_LIST.getValue().equals(value) ? WHITE_LIST : BLACK_LIST;
    }

    /**
     * 获取值
     *
     * @return 设置过率策略
     */
    public String getValue() {
        return value;
    }
}
