package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

/**
 * Wi-Fi transmit power mode, from the lowest (sleep) to the highest (super strong). The value is
 * the TransmitPowerLevel text the gateway sends and receives.
 */
public enum PowerLevel {
    SLEEP("SLEEP"),
    CONSERVATION("CONSERVATION"),
    STANDARD("STANDARD"),
    SUPERSTRONG("SUPERSTRONG");

    private final String value;

    PowerLevel(String value) {
        this.value = value;
    }

    /**
     * The level whose value equals the text, ignoring case; null when none does.
     */
    public static PowerLevel createPowerLevel(String value) {
        for (PowerLevel level : values()) {
            if (level.value.equalsIgnoreCase(value)) {
                return level;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
