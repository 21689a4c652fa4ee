/*
 * Lists the ways a password-reset request can identify the account (phone, email or plain account
 * name), each mapped to the string code that getValue returns.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

/**
 * FindType
 */
public enum FindType {
    /**
     * 手机
     */
    PHONE("1"),
    /**
     * 邮箱
     */
    EMAIL("2"),
    /**
     * 账户
     */
    ACCOUNT("3");

    private String value;

    FindType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
