package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

/**
 * Why a Wi-Fi optimization was started.
 */
public enum OptimizationReason {
    MANUALLY
}
