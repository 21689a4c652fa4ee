/*
 * Base holder for temperature, voltage and current readings, shared by the ONT and LAN optical
 * module entities, which add power and port fields. It carries an abnormal flag that changes only
 * through setAbnormalFlag and is not derived from the three readings.
 */
package com.huawei.netopen.module.devicehealth.entity;

import com.huawei.netopen.common.entity.Property;

public class BaseOpticalModuleEntity {
    /**
     * Defaults to false, so a subclass instance reports normal until its builder sets the flag.
     */
    private boolean isHaveAbnormal;
    
    private Property mTemperature;
    
    private Property mVoltage;
    
    private Property mCurrent;
    
    public Property getCurrent() {
        return mCurrent;
    }
    
    public Property getTemperature() {
        return mTemperature;
    }
    
    public Property getVoltage() {
        return mVoltage;
    }
    
    public boolean isHaveAbnormalData() {
        return isHaveAbnormal;
    }
    
    public void setAbnormalFlag(boolean abnormalFlag) {
        this.isHaveAbnormal = abnormalFlag;
    }
    
    public void setCurrent(Property current) {
        this.mCurrent = current;
    }
    
    public void setTemperature(Property temperature) {
        this.mTemperature = temperature;
    }
    
    public void setVoltage(Property voltage) {
        this.mVoltage = voltage;
    }
}
