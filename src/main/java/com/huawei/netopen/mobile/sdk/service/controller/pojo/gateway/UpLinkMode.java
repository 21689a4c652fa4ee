/*
 * Maps uplink mode code strings to constants. Codes 8 to 11 have no constant here, so they resolve
 * to UNKNOWN ("99").
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import unnamed.SdkStringUtils;

public enum UpLinkMode {
    ADSL2PLUS("1"), LAN("2"), VDSL("3"), EPON("4"), GPON("5"), TENGEPON("6"), XGPON("7"), TENGEPONNA("12"),
    XGSPON("13"), XGTPON("14"), FIFTYGSPON("15"), FIFTYGLPON("16"), XGE("17"), GSPON("18"), FIFTYGAPON("19"),
    FIFTYGTPON("20"), GE("21"), TWOP5GE("22"), UNKNOWN("99");

    private String value;

    UpLinkMode(String value) {
        this.value = value;

    }

    /**
     * Exact match on the code. Blank or unlisted input returns UNKNOWN, so the result is never
     * null.
     */
    public static UpLinkMode createUpLinkMode(String value) {
        if (SdkStringUtils.isNotBlank(value)) {
            for (UpLinkMode upLinkMode : UpLinkMode.values()) {
                if (upLinkMode.getValue().equals(value)) {
                    return upLinkMode;
                }
            }
        }
        return UNKNOWN;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the constant's name, not its code: "5" gives "GPON", "12" gives "TENGEPONNA" and "8"
     * gives "UNKNOWN".
     */
    public static String getNameByValue(String value) {
        UpLinkMode uplinkMode = createUpLinkMode(value);

        if (uplinkMode == null) {
            return UNKNOWN.name();
        }

        return uplinkMode.name();
    }

}
