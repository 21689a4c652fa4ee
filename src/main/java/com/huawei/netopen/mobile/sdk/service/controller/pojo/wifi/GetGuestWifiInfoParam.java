package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

/**
 * Which guest Wi-Fi to read, by SSID index.
 */
public class GetGuestWifiInfoParam {
    private int ssidIndex;

    public int getSsidIndex() {
        return ssidIndex;
    }

    public void setSsidIndex(int ssidIndex) {
        this.ssidIndex = ssidIndex;
    }
}
