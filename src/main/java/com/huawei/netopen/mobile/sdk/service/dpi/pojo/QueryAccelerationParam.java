package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

/**
 * Time range of an acceleration query, in milliseconds.
 */
public class QueryAccelerationParam {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
