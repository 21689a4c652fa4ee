package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

/**
 * How an invitation or verification code is sent; the value is the send type text of the request.
 */
public enum SendType {
    PHONE("phone"),
    EMAIL("email"),
    ACCOUNT("account"),
    ONESELF("oneself");

    private final String value;

    SendType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
