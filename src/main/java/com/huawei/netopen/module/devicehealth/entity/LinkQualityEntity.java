/*
 * Aggregates link-quality results: one ONT optical module and AP modules split into normal and
 * abnormal lists. It also keeps separate counts and an ONT presence flag. Every value is written
 * by the caller through setters; nothing here computes or cross-checks them.
 */
package com.huawei.netopen.module.devicehealth.entity;

import java.util.ArrayList;
import java.util.List;

public class LinkQualityEntity {
    private OntOpticalModule mOntOpticalModule;
    
    /**
     * Starts as an empty list, so the getter returns non-null unless a setter passes null. The
     * setters replace the reference, so later changes to the caller's list show through here.
     */
    private List<ApOpticalModule> mNormalList = new ArrayList<>();
    
    private List<ApOpticalModule> mAbnormalList = new ArrayList<>();
    
    /**
     * A separate field, not the list size. getNormalCount can differ from getNormalList().size()
     * unless the caller sets both to match.
     */
    private int mNormalCount;
    
    private int mAbnormalCount;
    
    /**
     * Caller-set counter, not derived from mOntOpticalModule.
     */
    private int mOntOpticalExistCount;
    
    /**
     * Set through setOntOpticalModuleFlag, independently of mOntOpticalModule. It can be false
     * while a module is stored, or true while the module is null.
     */
    private boolean isHaveOntOpticalModule;
    
    public int getAbnormalCount() {
        return mAbnormalCount;
    }
    
    public List<ApOpticalModule> getAbnormalList() {
        return mAbnormalList;
    }
    
    public int getNormalCount() {
        return mNormalCount;
    }
    
    public List<ApOpticalModule> getNormalList() {
        return mNormalList;
    }
    
    public int getOntOpticalExistCount() {
        return mOntOpticalExistCount;
    }
    
    public OntOpticalModule getOntOpticalModule() {
        return mOntOpticalModule;
    }
    
    public boolean isHaveOntOpticalData() {
        return isHaveOntOpticalModule;
    }
    
    public void setAbnormalCount(int abnormalCount) {
        this.mAbnormalCount = abnormalCount;
    }
    
    public void setAbnormalList(List<ApOpticalModule> abnormalList) {
        this.mAbnormalList = abnormalList;
    }
    
    public void setNormalCount(int normalCount) {
        this.mNormalCount = normalCount;
    }
    
    public void setNormalList(List<ApOpticalModule> normalList) {
        this.mNormalList = normalList;
    }
    
    public void setOntOpticalExistCount(int ontOpticalExistCount) {
        this.mOntOpticalExistCount = ontOpticalExistCount;
    }
    
    public void setOntOpticalModule(OntOpticalModule ontOpticalModule) {
        this.mOntOpticalModule = ontOpticalModule;
    }
    
    public void setOntOpticalModuleFlag(boolean flag) {
        this.isHaveOntOpticalModule = flag;
    }
}
