package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import androidx.annotation.Keep;

/**
 * STA Device Type
 */
public enum STADeviceType {
    /**
     * smart phone
     */
    PHONE("SmartPhone"),

    /**
     * PAD
     */
    PAD("PAD");

    /**
     * Holds the wire string, which can differ from the constant name: PHONE carries "SmartPhone".
     */
    private final String type;

    STADeviceType(String type) {
        this.type = type;
    }

    /**
     * get type
     *
     * @return type
     */
    @Keep
    public String getType() {
        return type;
    }
}
