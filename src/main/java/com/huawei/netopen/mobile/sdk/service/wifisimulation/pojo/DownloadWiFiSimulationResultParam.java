/*
 * Pairs a task id with a SimulationResultType; Lombok supplies accessors and a no-argument
 * constructor.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DownloadWiFiSimulationResultParam {
    private String taskId;
    private SimulationResultType fileType;
}
