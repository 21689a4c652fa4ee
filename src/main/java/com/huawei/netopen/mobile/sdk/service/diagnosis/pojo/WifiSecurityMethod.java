package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * The security of a Wi-Fi network as the phone sees it in a scan, by the name the diagnosis
 * reports (the enum constant's name).
 */
public enum WifiSecurityMethod {
    OPEN,
    WEP_128,
    WPA_PSK_AES,
    WPA_PSK_TKIP_AES,
    WPA2_PSK_AES,
    WPA2_PSK_TKIP,
    WPAWPA2_PSK_TKIP_AES
}
