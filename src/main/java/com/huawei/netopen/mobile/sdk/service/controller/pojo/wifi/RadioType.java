package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

/**
 * Wi-Fi radio bands; the value is the band name the gateway uses.
 */
public enum RadioType {

    /*2.4G*/
    G2P4("2.4G"),

    /*5G*/
    G5("5G"),

    /*second 5G radio*/
    G5_2("5G_2"),

    /*6G*/
    G6("6G"),

    ALL("all");

    private final String value;

    RadioType(String value) {
        this.value = value;
    }

    /**
     * Matches on value ignoring case, so "2.4g" gives G2P4. Null or unmatched input returns null.
     */
    public static RadioType createRadioType(String radioType) {
        return createRadioType(radioType, true);
    }

    /**
     * Matches on value, ignoring case only when ignoreCase is set. Null or unmatched input returns null.
     */
    public static RadioType createRadioType(String radioType, boolean ignoreCase) {
        for (RadioType type : values()) {
            if (ignoreCase ? type.value.equalsIgnoreCase(radioType) : type.value.equals(radioType)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
