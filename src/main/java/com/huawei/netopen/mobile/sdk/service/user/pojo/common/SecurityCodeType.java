/*
 * Maps each security code purpose, registration or password recovery, to the fixed integer code
 * that getCode returns.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

/**
 * Security code type and its numeric code.
 *
 */
public enum SecurityCodeType {
    REGISTERBYACCOUNT(1), REGISTERBYPHONE(13), FINDPWBYACCOUNT(12), FINDPWBYPHONE(2), FINDPWBYEMAIL(3);

    private int code;

    SecurityCodeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
