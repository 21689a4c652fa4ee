/*
 * Rating stored in ApWiFiQuality: three quality levels plus a disconnected state.
 */
package com.huawei.netopen.module.home.entry;

public enum WiFiQuality {
    GOOD,
    MEDIUM,
    BAD,
    DISCONNECTED;

}
