/*
 * Holds a simulation result: the minimum and maximum value for each of the 2.4G and 5G channels,
 * the list of sample points, and the device positions.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SimulationResult implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable across builds, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 5155468220862691065L;

    /**
     * 2.4G信道最小值
     */
    private float g2P4MinValue;

    /**
     * 2.4G信道最大值
     */
    private float g2P4MaxValue;

    /**
     * 5G信道最小值
     */
    private float g5MinValue;

    /**
     * 5G信道最大值
     */
    private float g5MaxValue;

    /**
     * 仿真数据列表
     */
    private List<SimulationData> dataList;

    private List<DevicePosition> devicePositions;

}
