/*
 * Base query filter holding a start and end time as longs. Subclasses inherit it, and
 * QueryPoorQualityEventParam copies both values; nothing checks that start precedes end.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 查询参数
 *
 */
public class TimeFilter {
    private long startTime;

    private long endTime;

    @Keep
    public long getEndTime() {
        return endTime;
    }

    @Keep
    public long getStartTime() {
        return startTime;
    }

    @Keep
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Keep
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
