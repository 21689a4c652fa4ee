/*
 * Maps each uplink-type code string, "0" to "16" and "99", to a constant, through a lookup that
 * falls back to UPLINK_OTHER instead of null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import androidx.annotation.Keep;
import unnamed.SdkStringUtils;

public enum UpLinkAll {
    UPLINK_INVALID("0"),

    UPLINK_ADSL("1"),

    UPLINK_LAN("2"),

    UPLINK_VDSL2("3"),

    UPLINK_EPON("4"),

    UPLINK_GPON("5"),

    UPLINK_10GEPON("6"),

    UPLINK_XGPON("7"),

    UPLINK_SV("8"),

    UPLINK_GFAST("9"),

    UPLINK_WIFI("10"),

    UPLINK_PLC("11"),

    UPLINK_10GEPONS("12"),

    UPLINK_XGSPON("13"),

    UPLINK_XGTPON("14"),

    UPLINK_50GSPON("15"),

    UPLINK_50GLPON("16"),

    UPLINK_OTHER("99");

    private String value;

    UpLinkAll(String value) {
        this.value = value;
    }

    /**
     * The comparison is exact, so "05" or " 5" does not match "5". Blank or unknown input falls
     * through to UPLINK_OTHER ("99").
     */
    public static UpLinkAll createUpLinkAll(String value) {
        if (SdkStringUtils.isNotBlank(value)) {
            for (UpLinkAll upLinkAll : UpLinkAll.values()) {
                if (upLinkAll.getValue().equals(value)) {
                    return upLinkAll;
                }
            }
        }
        return UPLINK_OTHER;
    }

    @Keep
    public String getValue() {
        return value;
    }
}
