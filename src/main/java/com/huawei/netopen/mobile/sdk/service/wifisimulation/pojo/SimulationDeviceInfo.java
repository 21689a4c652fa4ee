/*
 * Places a device, identified by its id, at an x, y, z coordinate.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;

@Data
public class SimulationDeviceInfo {
    private String deviceId;
    private float coordinateX;
    private float coordinateY;
    private float coordinateZ;

    public SimulationDeviceInfo(String deviceId, float coordinateX, float coordinateY,
                                float coordinateZ) {
        this.deviceId = deviceId;
        this.coordinateX = coordinateX;
        this.coordinateY = coordinateY;
        this.coordinateZ = coordinateZ;
    }

    public SimulationDeviceInfo() {
    }
}
