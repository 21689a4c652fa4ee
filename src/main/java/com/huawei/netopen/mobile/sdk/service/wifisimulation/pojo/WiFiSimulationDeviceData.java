/*
 * Lombok @Data bean pairing a device's type, name and category with a float score.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;

/**
 * 设备信息
 *
 */
@Data
public class WiFiSimulationDeviceData {

    private String deviceType;

    private String deviceName;

    private DeviceCategory category;

    private float score;
}
