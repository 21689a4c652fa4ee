/*
 * Lombok @Data bean pairing a simulation task id with its status text.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;

@Data
public class WiFiSimulationStatus {

    // 任务id
    private String taskId;

    // 仿真状态
    private String status;
}
