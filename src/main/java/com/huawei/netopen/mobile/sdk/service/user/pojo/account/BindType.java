/*
 * Enumerates the two ways an account can be bound, phone and email, each carrying the string code
 * that getValue returns.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

public enum BindType {
    /**
     * 手机
     */
    PHONE("1"),
    /**
     * 邮箱
     */
    EMAIL("2");

    private String value;

    BindType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
