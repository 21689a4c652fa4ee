package com.huawei.hms.petalspeed.mobileinfo.bean;

/**
 * Generation of the network a phone is on, as the speed test reports it; networkType is its
 * number in reports (0 when it is neither a mobile generation nor Wi-Fi).
 */
public enum MobileNetworkType {
    NETWORK_TYPE_2G(2),
    NETWORK_TYPE_3G(3),
    NETWORK_TYPE_4G(4),
    NETWORK_TYPE_5G(5),
    NETWORK_TYPE_WIFI(1),
    NETWORK_TYPE_OTHER(0);

    public final int networkType;

    MobileNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
