/*
 * Holds a Wi-Fi task's state parsed from JSON keys such as TaskId and SSIDStatus; every value,
 * Progress included, is kept as an unparsed string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

/**
 * Wi-Fi task status result.
 */
@Data
public class GlobalWiFiTaskResult {

    @JSONField(name = "TaskId")
    private String taskId;

    @JSONField(name = "Progress")
    private String progress;

    @JSONField(name = "Status")
    private String status;

    @JSONField(name = "TaskStatus")
    private String taskStatus;

    @JSONField(name = "SSIDStatus")
    private String ssidStatus;
}
