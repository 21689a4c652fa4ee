package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

/**
 * Where a verification code or an invitation is sent; each constant carries the code the cloud
 * receives.
 */
public enum SendType {
    PHONE("1"),
    EMAIL("2"),
    ACCOUNT("3"),
    ONESELF("4");

    private final String value;

    SendType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
