/*
 * Mutable holder for four integer optical error counters of an AP (down BIP, up BIP, up frame and
 * up HEC) plus an abnormal flag. All fields default to 0 and false until their setters are called.
 */
package com.huawei.netopen.module.devicehealth.entity;

public class ApOpticalErrorCode {
    private int mDownBipError;
    
    /**
     * Set only by setAbnormalFlag and never derived from the counters. A nonzero counter therefore
     * leaves this false unless the caller sets it.
     */
    private boolean isHaveAbnormal;
    
    private int mUpBipError;
    
    private int mUpFrameError;
    
    private int mUpHecError;
    
    public int getDownBipError() {
        return mDownBipError;
    }
    
    public int getUpBipError() {
        return mUpBipError;
    }
    
    public int getUpFrameError() {
        return mUpFrameError;
    }
    
    public int getUpHecError() {
        return mUpHecError;
    }
    
    public boolean isHaveAbnormalData() {
        return isHaveAbnormal;
    }
    
    public void setAbnormalFlag(boolean flag) {
        isHaveAbnormal = flag;
    }
    
    public void setDownBipError(int downBipError) {
        this.mDownBipError = downBipError;
    }
    
    public void setUpBipError(int upBipError) {
        this.mUpBipError = upBipError;
    }
    
    public void setUpFrameError(int upFrameError) {
        this.mUpFrameError = upFrameError;
    }
    
    public void setUpHecError(int upHecError) {
        this.mUpHecError = upHecError;
    }
}
