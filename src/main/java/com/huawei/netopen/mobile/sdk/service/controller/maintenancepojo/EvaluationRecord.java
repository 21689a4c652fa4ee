/*
 * Mutable holder for one evaluation record: an id, a creation time, a result string and a MAC,
 * each set and read through plain accessors with no validation. Unlike several sibling types it
 * does not implement Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import androidx.annotation.Keep;

public class EvaluationRecord {
    
    /**
     * Stored exactly as given; the class fixes no unit or epoch for this value.
     */
    private long createTime;
    
    private String evaluationResult;
    
    private long id;
    
    private String mac;

    @Keep
    public long getCreateTime() {
        return createTime;
    }

    @Keep
    public String getEvaluationResult() {
        return evaluationResult;
    }

    @Keep
    public long getId() {
        return id;
    }

    @Keep
    public String getMac() {
        return mac;
    }

    @Keep
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Keep
    public void setEvaluationResult(String evaluationResult) {
        this.evaluationResult = evaluationResult;
    }

    @Keep
    public void setId(long id) {
        this.id = id;
    }

    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }
    
}
