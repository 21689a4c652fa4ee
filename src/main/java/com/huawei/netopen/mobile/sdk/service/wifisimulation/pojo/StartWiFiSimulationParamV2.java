/*
 * Variant of the start input that takes a GridSize object instead of an int, plus house data and
 * an int area.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.util.List;

import lombok.Data;

@Data
public class StartWiFiSimulationParamV2 {

    private String houseUid;

    private HouseData houseData;

    private GridSize gridSize;

    private int houseArea;

    private List<SimulationDeviceInfo> deviceInfoList;

}
