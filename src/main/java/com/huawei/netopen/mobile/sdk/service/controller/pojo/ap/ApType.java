/*
 * Enumerates AP link types, each with a string value, and createApType maps an incoming string to
 * one of them. Matching ignores case and accepts the aliases Wireless, Ethernet and PON.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import unnamed.SdkStringUtils;

public enum ApType {

    /**
     * PON shares the value ETH, so the value loop always stops at ETH first, and PON can only come
     * from the explicit "PON" check.
     */
    PLC("PLC"), WIFI("WIFI"), ETH("ETH"), PON("ETH");
    private String value;

    ApType(String value) {
        this.value = value;
    }

    /**
     * Returns null for empty input or an unmatched string. For example, "eth" gives ETH,
     * "wireless" gives WIFI and "pon" gives PON.
     */
    public static ApType createApType(String value) {
        ApType apType = null;
        if (SdkStringUtils.isEmpty(value)) {
            return apType;
        }
        ApType[] apTypes = ApType.values();
        for (ApType type : apTypes) {
            if (type.getValue().equalsIgnoreCase(value)) {
                apType = type;
                break;
            }
        }
        if ("Wireless".equalsIgnoreCase(value)){
            return ApType.WIFI;
        }
        if ("Ethernet".equalsIgnoreCase(value)){
            return ApType.ETH;
        }
        if ("PON".equalsIgnoreCase(value)){
            return ApType.PON;
        }
        return apType;
    }

    public String getValue() {
        return value;
    }
}
