/*
 * Holds two string fields, a task id and a task status, bound to the JSON keys TaskId and
 * TaskStatus; Lombok supplies accessors, equals and hashCode.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

@Data
public class SetGlobalWiFiTaskResult {
    /**
     * 任务id
     */
    @JSONField(name = "TaskId")
    private String taskId;

    /**
     * 任务状态
     */
    @JSONField(name = "TaskStatus")
    private String taskStatus;
}
