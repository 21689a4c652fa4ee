package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

/**
 * One past acceleration of a user's device; time is when it happened, in milliseconds.
 */
public class HistoryAccelerateRecord {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
