/*
 * Maps each app main type to a fixed numeric code string, read back through getValue.
 */
package com.huawei.netopen.common.sdk.entry;

public enum AppMainType {
    GAME("1032"), LIVING("1072"), OFFICE("1000"), CLOUD_GAME("1033");

    private final String value;

    AppMainType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
