/*
 * Base class holding two int arrays of match indexes for name and MAC, extended by ApOpticalModule
 * and OntOpticalModule. The arrays are stored and returned by reference and are null until set.
 */
package com.huawei.netopen.module.devicehealth.entity;

public class MatchEntity {
    private int[] nameMatchIndex;
    
    private int[] macMatchIndex;
    
    public int[] getMacMatchIndex() {
        return macMatchIndex;
    }
    
    public int[] getNameMatchIndex() {
        return nameMatchIndex;
    }
    
    public void setMacMatchIndex(int[] macMatchIndex) {
        this.macMatchIndex = macMatchIndex;
    }
    
    public void setNameMatchIndex(int[] nameMatchIndex) {
        this.nameMatchIndex = nameMatchIndex;
    }
}
