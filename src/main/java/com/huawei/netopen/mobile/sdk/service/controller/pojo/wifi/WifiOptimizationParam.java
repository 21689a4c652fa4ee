/*
 * Bundles the parameters of a Wi-Fi optimisation: type, radio, initiator, device MAC, task id and
 * reason. Each field is tied to a PascalCase JSON key by its own @JSONField annotation. The
 * accessors are plain gets and sets marked @Keep, so a code shrinker leaves them in place for
 * reflective JSON binding. No value is checked, and any field may be null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

public class WifiOptimizationParam {

    @JSONField(name = "OptimizationType")
    private OptimizationType optimizationType;

    @JSONField(name = "RadioType")
    private RadioType radioType;

    @JSONField(name = "Initiator")
    private Initiator initiator;

    /**
     * The MAC is kept as a plain string, and its format is not checked here.
     */
    @JSONField(name = "MAC")
    private String mac;

    @JSONField(name = "TaskId")
    private String taskId;

    @JSONField(name = "OptimizationReason")
    private OptimizationReason optimizationReason;

    @Keep
    public Initiator getInitiator() {
        return initiator;
    }

    @Keep
    public String getMac() {
        return mac;
    }

    @Keep
    public OptimizationReason getOptimizationReason() {
        return optimizationReason;
    }

    @Keep
    public OptimizationType getOptimizationType() {
        return optimizationType;
    }

    @Keep
    public RadioType getRadioType() {
        return radioType;
    }

    @Keep
    public String getTaskId() {
        return taskId;
    }

    @Keep
    public void setInitiator(Initiator initiator) {
        this.initiator = initiator;
    }

    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep
    public void setOptimizationReason(OptimizationReason optimizationReason) {
        this.optimizationReason = optimizationReason;
    }

    @Keep
    public void setOptimizationType(OptimizationType optimizationType) {
        this.optimizationType = optimizationType;
    }

    @Keep
    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    @Keep
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
