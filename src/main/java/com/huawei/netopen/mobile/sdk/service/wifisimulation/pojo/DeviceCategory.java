package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

/**
 * Kind of device placed in a Wi-Fi simulation.
 */
public enum DeviceCategory {
    ONT,
    AP
}
