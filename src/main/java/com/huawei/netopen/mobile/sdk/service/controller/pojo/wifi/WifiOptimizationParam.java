package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.alibaba.fastjson2.annotation.JSONField;

import unnamed.Keep2;

public class WifiOptimizationParam {

    @JSONField(name = "OptimizationType")
    private OptimizationType optimizationType;

    @JSONField(name = "RadioType")
    private RadioType radioType;

    @JSONField(name = "Initiator")
    private Initiator initiator;

    @JSONField(name = "MAC")
    private String mac;

    @JSONField(name = "TaskId")
    private String taskId;

    @JSONField(name = "OptimizationReason")
    private OptimizationReason optimizationReason;

    @Keep2
    public Initiator getInitiator() {
        return initiator;
    }

    @Keep2
    public String getMac() {
        return mac;
    }

    @Keep2
    public OptimizationReason getOptimizationReason() {
        return optimizationReason;
    }

    @Keep2
    public OptimizationType getOptimizationType() {
        return optimizationType;
    }

    @Keep2
    public RadioType getRadioType() {
        return radioType;
    }

    @Keep2
    public String getTaskId() {
        return taskId;
    }

    @Keep2
    public void setInitiator(Initiator initiator) {
        this.initiator = initiator;
    }

    @Keep2
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep2
    public void setOptimizationReason(OptimizationReason optimizationReason) {
        this.optimizationReason = optimizationReason;
    }

    @Keep2
    public void setOptimizationType(OptimizationType optimizationType) {
        this.optimizationType = optimizationType;
    }

    @Keep2
    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    @Keep2
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
