package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

/**
 * Wi-Fi security modes; the index is the ENCRYPT value the gateway sends and receives.
 */
public enum EncryptMode {
    OPEN("0"),
    SHARED("1"),
    WPA_PSK("2"),
    WPA_PSK2("3"),
    MIXD_WPA2_WPA_PSK("4"),
    WPA_ENTERPRISE("5"),
    WPA2_ENTERPRISE("6"),
    WPA_WPA2_ENTERPRISE("7"),
    WPA_SAE3("8"),
    MIXED_WPA_SAE3("9"),
    WPA3_ENTERPRISE("10"),
    WPA2_WPA3_ENTERPRISE("11");

    private final String index;

    EncryptMode(String index) {
        this.index = index;
    }

    /**
     * The mode whose index equals the given one; null when none does.
     */
    public static EncryptMode createEncryptMode(String index) {
        for (EncryptMode mode : values()) {
            if (mode.index.equals(index)) {
                return mode;
            }
        }
        return null;
    }

    public String getIndex() {
        return index;
    }
}
