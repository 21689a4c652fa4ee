package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

/**
 * Which file of a Wi-Fi simulation to download: the result, or the devices placed in it. The
 * lower-case name is the fileType sent to the server.
 */
public enum SimulationResultType {
    RESULT,
    DEVICES
}
