/*
 * Holds one simulated sample point: its x, y and z position, one value each for the 2.4G and 5G
 * channels, and whether the point lies outdoors.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;

@Data
public class SimulationData {
    /**
     * 横坐标
     */
    private float xCoordinate;

    /**
     * 纵坐标
     */
    private float yCoordinate;

    /**
     * z坐标
     */
    private float zCoordinate;

    /**
     * 2.4G信道
     */
    private float g2P4Value;

    /**
     * 5G信道
     */
    private float g5Value;

    /**
     * 是否在室外，true 室外。
     */
    private boolean exterior;

}
