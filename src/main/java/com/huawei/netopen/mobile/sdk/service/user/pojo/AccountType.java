/*
 * Maps the account-type codes sent as strings to named constants. Each constant keeps its code,
 * and createAccountType does the reverse lookup.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import unnamed.StringUtils;

public enum AccountType {
    /**
     * 1:手机号 2:邮箱 3:账号 4:微信 5:自动识别手机号或邮箱 6:第三方平台用户
     */
    PHONE("1"),
    EMAIL("2"),
    ACCOUNT("3"),
    MICRO_MSG("4"),
    AUTO("5"),
    THIRD_PLATFORM("6");

    private String value;

    AccountType(String value) {
        this.value = value;
    }

    /**
     * Compares the input with each code, ignoring case, and returns the first match; for example,
     * "6" yields THIRD_PLATFORM. An empty input or an unknown code such as "7" returns null, so
     * callers must check the result.
     */
    public static AccountType createAccountType(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }

        for (AccountType accountType : AccountType.values()) {
            if (accountType.getValue().equalsIgnoreCase(value)) {
                return accountType;
            }
        }

        return null;
    }

    public String getValue() {
        return this.value;
    }
}
