/*
 * Lombok @Data input for starting a simulation: house id, area info, an int grid size and device
 * list.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.util.List;

import lombok.Data;

@Data
public class StartWiFiSimulationParam {
    private String houseUid;

    private AreaInfo areaInfo;

    private int gridSize;

    private List<SimulationDeviceInfo> deviceInfoList;
}
