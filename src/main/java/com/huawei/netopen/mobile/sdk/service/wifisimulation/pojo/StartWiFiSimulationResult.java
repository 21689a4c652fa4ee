/*
 * Lombok generates a public getter and setter for the package-private taskId field.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 智能模拟启动返回结果
 *
 */
@Getter
@Setter
public class StartWiFiSimulationResult {
    String taskId;
}
