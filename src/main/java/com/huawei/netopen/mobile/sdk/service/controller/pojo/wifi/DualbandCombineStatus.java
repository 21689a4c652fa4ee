package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

/**
 * Whether the 2.4G and 5G radios share one SSID (dual-band combine), by the gateway's code.
 */
public enum DualbandCombineStatus {
    DUALBAND_COMBINE_OFF("0"),

    DUALBAND_COMBINE_ON("1");

    private final String value;

    DualbandCombineStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for a code that is neither "0" nor "1".
     */
    public static DualbandCombineStatus createDualbandCombineStatus(String value) {
        for (DualbandCombineStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return null;
    }
}
