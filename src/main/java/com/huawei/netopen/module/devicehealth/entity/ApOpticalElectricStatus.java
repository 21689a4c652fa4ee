/*
 * Pairs an AP's optical status and electric status properties, and records whether either one is
 * abnormal.
 */
package com.huawei.netopen.module.devicehealth.entity;

import com.huawei.netopen.common.entity.Property;

public class ApOpticalElectricStatus {
    private final Property mOpticalStatus;
    
    private final Property mElectricStatus;
    
    private final boolean isAbnormalState;
    
    public ApOpticalElectricStatus(Property opticalStatus, Property electricStatus) {
        this.mOpticalStatus = opticalStatus;
        this.mElectricStatus = electricStatus;
        // Evaluated once and stored, so isAbnormal reports what the two properties said when this
        // object was built. A null argument throws NullPointerException here.
        isAbnormalState = opticalStatus.isAbnormal() || electricStatus.isAbnormal();
    }
    
    public Property getElectricStatus() {
        return mElectricStatus;
    }
    
    public Property getOpticalStatus() {
        return mOpticalStatus;
    }
    
    public boolean isAbnormal() {
        return isAbnormalState;
    }
}
