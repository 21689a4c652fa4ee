/*
 * Lists the platform environments for HwAuth, each tied to a lowercase string identifier. There is
 * no lookup from a string back to a constant.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * eSight platform for HwAuth
 */
public enum ESightPlatformType {
    DEVELOP("dev"),
    SOLUTION("solution"),
    TEST("test"),
    INTERNET("internet"),
    PUBLIC("public"),
    CLOUD("cloud"),
    ALPHA("alpha"),
    GAMMA("gamma"),
    SINGAPORE("singapore"),
    SECURE("secure"),
    SEC("sec");

    /**
     * Has no access modifier, so code in the same package can read and change it directly.
     */
    String value;

    ESightPlatformType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
