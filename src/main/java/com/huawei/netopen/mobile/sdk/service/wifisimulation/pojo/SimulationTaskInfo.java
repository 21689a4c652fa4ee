/*
 * Lombok @Data bean holding a simulation task's string fields, with generated accessors, equals
 * and hashCode.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;

@Data
public class SimulationTaskInfo {
    private String taskId;

    private String name;

    private String imageInfo;

    private String oldTaskId;

    private String manualHouseModel;
}
