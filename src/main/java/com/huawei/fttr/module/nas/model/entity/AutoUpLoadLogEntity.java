/*
 * Mutable record of auto-upload state: the time of the last upload, whether auto-upload is on,
 * whether the first-show state still applies, the last error type and the time of the last
 * refusal. Every field starts at 0 or false except isFirstShow.
 */
package com.huawei.fttr.module.nas.model.entity;

public class AutoUpLoadLogEntity {
    private long lastUpLoadTime;
    private boolean isAutoUpLoad;
    /**
     * Starts as true, so a new object counts as first show until setFirstShow(false) is called.
     */
    private boolean isFirstShow = true;
    private int lastErrorType;
    private long lastRefuseTime;

    public int getLastErrorType() {
        return lastErrorType;
    }

    public long getLastRefuseTime() {
        return lastRefuseTime;
    }

    public long getLastUpLoadTime() {
        return lastUpLoadTime;
    }

    public boolean isAutoUpLoad() {
        return isAutoUpLoad;
    }

    public boolean isFirstShow() {
        return isFirstShow;
    }

    public void setAutoUpLoad(boolean autoUpLoad) {
        isAutoUpLoad = autoUpLoad;
    }

    public void setFirstShow(boolean firstShow) {
        isFirstShow = firstShow;
    }

    public void setLastErrorType(int lastErrorType) {
        this.lastErrorType = lastErrorType;
    }

    public void setLastRefuseTime(long lastRefuseTime) {
        this.lastRefuseTime = lastRefuseTime;
    }

    public void setLastUpLoadTime(long lastUpLoadTime) {
        this.lastUpLoadTime = lastUpLoadTime;
    }
}
