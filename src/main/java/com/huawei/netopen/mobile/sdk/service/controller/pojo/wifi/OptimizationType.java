package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

/**
 * What a Wi-Fi optimization acts on.
 */
public enum OptimizationType {
    INTERFERENCE
}
