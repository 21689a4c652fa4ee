/*
 * Per-port data for a LAN optical module. It adds a mode and port index kept as plain strings,
 * plus Tx power, laser state and port status kept as Property values. These sit on top of the
 * inherited temperature, voltage, current and abnormal flag. OntOpticalModule holds a list of
 * these objects.
 */
package com.huawei.netopen.module.devicehealth.entity;

import com.huawei.netopen.common.entity.Property;

public class LanOpticalModuleEntity extends BaseOpticalModuleEntity {
    private String mode;
    
    /**
     * Kept as a String, so ordering or comparing ports works on text rather than numbers.
     */
    private String portIndex;
    
    /**
     * This class has its own Tx power field but, unlike OntOpticalModuleEntity, no Rx power.
     */
    private Property mTxPower;
    
    private Property mLaserState;
    
    private Property mPortStatus;
    
    public Property getLaserState() {
        return mLaserState;
    }
    
    public String getMode() {
        return mode;
    }
    
    public String getPortIndex() {
        return portIndex;
    }
    
    public Property getPortStatus() {
        return mPortStatus;
    }
    
    public Property getTxPower() {
        return mTxPower;
    }
    
    public void setLaserState(Property laserState) {
        this.mLaserState = laserState;
    }
    
    public void setMode(String mode) {
        this.mode = mode;
    }
    
    public void setPortIndex(String portIndex) {
        this.portIndex = portIndex;
    }
    
    public void setPortStatus(Property portStatus) {
        this.mPortStatus = portStatus;
    }
    
    public void setTxPower(Property txPower) {
        mTxPower = txPower;
    }
}
