/*
 * Maps the four uplink medium codes, "1" to "4", to constants.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import androidx.annotation.Keep;
import unnamed.SdkStringUtils;

public enum UpMode {

    PON("1"),

    LAN("2"),

    WIFI("3"),

    XDSL("4");

    private final String value;

    UpMode(String value) {
        this.value = value;

    }

    /**
     * Unlike the other uplink lookups, this returns null for blank or unknown codes such as "5",
     * so callers like SystemInfo.getUpMode must check for null.
     */
    public static UpMode createUpMode(String value) {
        if (SdkStringUtils.isNotBlank(value)) {
            for (UpMode tempUpMode : UpMode.values()) {
                if (tempUpMode.getValue().equals(value)) {
                    return tempUpMode;
                }
            }
        }
        return null;
    }

    @Keep
    public String getValue() {
        return value;
    }

}
