package com.huawei.netopen.mobile.sdk.service.app.pojo;

/**
 * The app a cloud request speaks for; its value is sent as the app id.
 */
public enum AppId {
    LINKHOME("LinkHome");

    private final String value;

    AppId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
