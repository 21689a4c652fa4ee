package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

/**
 * Wi-Fi channel bandwidth; the value is the FrequencyWidth text of the gateway.
 */
public enum FrequencyWidth {
    WIDTH_20M("20M"),
    WIDTH_40M("40M"),
    AUTO_20M_40M("Auto20M40M"),
    AUTO_20M_40M_80M("Auto20M40M80M"),
    WIDTH_160M("160M");

    private final String value;

    FrequencyWidth(String value) {
        this.value = value;
    }

    /**
     * The width whose value equals the text, ignoring case; null when none does.
     */
    public static FrequencyWidth createFrequencyWidth(String value) {
        for (FrequencyWidth width : values()) {
            if (width.value.equalsIgnoreCase(value)) {
                return width;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
