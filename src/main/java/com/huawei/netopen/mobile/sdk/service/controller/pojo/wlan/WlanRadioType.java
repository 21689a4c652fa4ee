/*
 * Lists the radio bands 2.4G, 5G and all, each tied to the text used for it in JSON and looked up
 * from that text.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

public enum WlanRadioType {

    /*2.4G*/
    G2P4("2.4G"),

    /*5G*/
    G5("5G"),


    ALL("all");

    private String value;

    WlanRadioType(String value) {
        this.value = value;
    }

    /**
     * Matching ignores case, so "ALL" returns ALL. Unmatched or null input returns null.
     */
    public static WlanRadioType createRadioType(String radioType) {
        for (WlanRadioType type : WlanRadioType.values()) {
            if (type.getValue().equalsIgnoreCase(radioType)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
