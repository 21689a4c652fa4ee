/*
 * Two radio bands with display strings, looked up case-insensitively by that string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

public enum SetWlanRadioType {
    /**
     * 2.4G
     */
    G2P4("2.4G"),

    /**
     * 5G
     */
    G5("5G");

    private String value;

    SetWlanRadioType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * For example, "5g" returns G5, while an unknown string or null returns null.
     */
    public static SetWlanRadioType createRadioType(String radioType) {
        for (SetWlanRadioType type : SetWlanRadioType.values()) {
            if (type.getValue().equalsIgnoreCase(radioType)) {
                return type;
            }
        }
        return null;
    }
}
