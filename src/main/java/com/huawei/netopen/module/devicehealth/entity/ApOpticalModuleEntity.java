/*
 * Holds an AP's optical Rx and Tx power properties and an abnormal flag, which
 * ApOpticalModule.isNormal reads.
 */
package com.huawei.netopen.module.devicehealth.entity;

import com.huawei.netopen.common.entity.Property;

public class ApOpticalModuleEntity {
    private Property apOpticalRxPower;
    
    private Property apOpticalTxPower;
    
    /**
     * Not computed from the two power properties; it stays false until setAbnormalFlag is called.
     */
    private boolean isHaveAbnormal;
    
    public Property getApOpticalRxPower() {
        return apOpticalRxPower;
    }
    
    public Property getApOpticalTxPower() {
        return apOpticalTxPower;
    }
    
    public boolean isHaveAbnormalData() {
        return isHaveAbnormal;
    }
    
    public void setAbnormalFlag(boolean abnormalFlag) {
        this.isHaveAbnormal = abnormalFlag;
    }
    
    public void setApOpticalRxPower(Property apOpticalRxPower) {
        this.apOpticalRxPower = apOpticalRxPower;
    }
    
    public void setApOpticalTxPower(Property apOpticalTxPower) {
        this.apOpticalTxPower = apOpticalTxPower;
    }
}
