/*
 * Adds ONT optical Tx and Rx power properties to the temperature, voltage, current and abnormal
 * flag inherited from BaseOpticalModuleEntity.
 */
package com.huawei.netopen.module.devicehealth.entity;

import com.huawei.netopen.common.entity.Property;

public class OntOpticalModuleEntity extends BaseOpticalModuleEntity {
    private Property mTxPower;
    
    private Property mRxPower;
    
    public Property getRxPower() {
        return mRxPower;
    }
    
    public Property getTxPower() {
        return mTxPower;
    }
    
    public void setRxPower(Property rxPower) {
        this.mRxPower = rxPower;
    }
    
    public void setTxPower(Property txPower) {
        mTxPower = txPower;
    }
}
