/*
 * One AP entry in the device-health list. It bundles the AP's name, MAC, type, optical power data,
 * optical/electric status and error counters. It inherits name and MAC match-index arrays from
 * MatchEntity and reports ITEM_AP as its view type, so a list adapter can choose the row layout.
 * isNormal combines two of the bundled objects into one verdict. LinkQualityEntity sorts these
 * entries into normal and abnormal lists.
 */
package com.huawei.netopen.module.devicehealth.entity;

import com.huawei.netopen.module.devicehealth.viewitem.ViewItemTypeEnum;

import unnamed.DeviceHealthItem;

public class ApOpticalModule extends MatchEntity implements DeviceHealthItem {
    private ApOpticalElectricStatus mApOpticalElectricStatus;
    
    private ApOpticalModuleEntity mApOpticalModuleEntity;
    
    private String mApType;
    
    private ApOpticalErrorCode mApOpticalErrorCode;
    
    private String mApName;
    
    private String mApMac;
    
    /**
     * Plain caller-set flag; nothing in this class derives it from the other fields.
     */
    private boolean isGroupModule;
    
    public String getApMac() {
        return mApMac;
    }
    
    public String getApName() {
        return mApName;
    }
    
    public ApOpticalElectricStatus getApOpticalElectricStatus() {
        return mApOpticalElectricStatus;
    }
    
    public ApOpticalErrorCode getApOpticalErrorCode() {
        return mApOpticalErrorCode;
    }
    
    public ApOpticalModuleEntity getApOpticalModuleEntity() {
        return mApOpticalModuleEntity;
    }
    
    public String getApType() {
        return mApType;
    }
    
    @Override
    public ViewItemTypeEnum getViewItemType() {
        // Constant for every instance, so all AP entries share one row type.
        return ViewItemTypeEnum.ITEM_AP;
    }
    
    public boolean isGroupModule() {
        return isGroupModule;
    }
    
    /**
     * True only if the power entity's flag is false and neither the optical nor the electric
     * status is abnormal. The error counters are not consulted. Both objects must be set first, or
     * a NullPointerException is thrown. Example: flag false and electric status abnormal gives
     * false.
     */
    public boolean isNormal() {
        return !mApOpticalModuleEntity.isHaveAbnormalData() && !mApOpticalElectricStatus.isAbnormal();
    }
    
    public void setApMac(String apMac) {
        this.mApMac = apMac;
    }
    
    public void setApName(String apName) {
        this.mApName = apName;
    }
    
    public void setApOpticalElectricStatus(ApOpticalElectricStatus apOpticalElectricStatus) {
        this.mApOpticalElectricStatus = apOpticalElectricStatus;
    }
    
    public void setApOpticalErrorCode(ApOpticalErrorCode apOpticalErrorCode) {
        this.mApOpticalErrorCode = apOpticalErrorCode;
    }
    
    public void setApOpticalModuleEntity(ApOpticalModuleEntity apOpticalModuleEntity) {
        this.mApOpticalModuleEntity = apOpticalModuleEntity;
    }
    
    public void setApType(String apType) {
        this.mApType = apType;
    }
    
    public void setGroupModule(boolean groupModule) {
        this.isGroupModule = groupModule;
    }
}
