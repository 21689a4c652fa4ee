/*
 * Maps each login name kind to a numeric string code: phone is "1", email is "2" and account name
 * is "3".
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

/**
 * 用户信息枚举
 *
 */
public enum UserNameTpye {
    /**
     * 手机登录类型
     */
    PHONE_NUMBER("1"),
    /**
     * 邮箱登录类型
     */
    EMAIL("2"),
    /**
     * 账号登录类型
     */
    ACCOUNT_NAME("3");

    private final String value;

    UserNameTpye(String value) {
        this.value = value;
    }

    /**
     * 获取数字格式值
     *
     * @return Integer
     */
    public Integer getIntegerValue() {
        // Parses the stored code, so EMAIL gives 2. Every constant holds a digit string, so the
        // parse does not throw.
        return Integer.valueOf(value);
    }

    public String getValue() {
        return value;
    }
}
