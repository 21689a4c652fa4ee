/*
 * One ONT entry in the device-health list. It holds the ONT's name, type, its optical module
 * readings and an optional list of LAN optical modules. It inherits name and MAC match indexes
 * from MatchEntity and reports ITEM_ONT as its view type, so the adapter picks the ONT row layout.
 * LinkQualityEntity stores one of these alongside the AP lists.
 */
package com.huawei.netopen.module.devicehealth.entity;

import com.huawei.netopen.module.devicehealth.viewitem.ViewItemTypeEnum;

import java.util.List;

import unnamed.DeviceHealthItem;
import androidx.annotation.Nullable;

public class OntOpticalModule extends MatchEntity implements DeviceHealthItem {
    private String mOntType;
    
    private String mOntName;
    
    private OntOpticalModuleEntity mOntOpticalModule;
    
    /**
     * May be null. The field starts null and the setter accepts null, so readers must check before
     * iterating.
     */
    private List<LanOpticalModuleEntity> lanOpticalModules;
    
    /**
     * Leaves every field null; the caller fills the entry through setters.
     */
    public OntOpticalModule() {
    }
    
    public List<LanOpticalModuleEntity> getLanOpticalModule() {
        return lanOpticalModules;
    }
    
    public String getOntName() {
        return mOntName;
    }
    
    public OntOpticalModuleEntity getOntOpticalModule() {
        return mOntOpticalModule;
    }
    
    public String getOntType() {
        return mOntType;
    }
    
    @Override
    public ViewItemTypeEnum getViewItemType() {
        return ViewItemTypeEnum.ITEM_ONT;
    }
    
    public void setLanOpticalModule(@Nullable List<LanOpticalModuleEntity> lanOpticalModule) {
        this.lanOpticalModules = lanOpticalModule;
    }
    
    public void setOntName(String ontName) {
        this.mOntName = ontName;
    }
    
    public void setOntOpticalModule(OntOpticalModuleEntity ontOpticalModule) {
        this.mOntOpticalModule = ontOpticalModule;
    }
    
    public void setOntType(String ontType) {
        this.mOntType = ontType;
    }
}
