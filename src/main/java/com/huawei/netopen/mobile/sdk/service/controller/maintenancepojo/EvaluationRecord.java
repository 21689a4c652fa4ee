package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import unnamed.Keep2;

/**
 * Plain bean with a no-arg constructor and setters only. Nothing checks the values, so mac and
 * evaluationResult may be null.
 */
public class EvaluationRecord {
    
    /**
     * Stays 0 until setCreateTime is called.
     */
    private long createTime;
    
    private String evaluationResult;
    
    private long id;
    
    private String mac;

    @Keep2
    public long getCreateTime() {
        return createTime;
    }

    @Keep2
    public String getEvaluationResult() {
        return evaluationResult;
    }

    @Keep2
    public long getId() {
        return id;
    }

    @Keep2
    public String getMac() {
        return mac;
    }

    @Keep2
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Keep2
    public void setEvaluationResult(String evaluationResult) {
        this.evaluationResult = evaluationResult;
    }

    @Keep2
    public void setId(long id) {
        this.id = id;
    }

    @Keep2
    public void setMac(String mac) {
        this.mac = mac;
    }
    
}
