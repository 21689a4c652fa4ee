/*
 * Wi-Fi frequency bands, each carrying a fixed integer code returned by getValue.
 */
package com.huawei.netopen.module.wifimanager.view;

public enum WifiType {
    /**
     * wifi频率
     */
    TWO_FOUR_G(1), FIVE_G(5), FIVE_TWO_G(52), SIX_G(6);

    private final int value;

    WifiType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
