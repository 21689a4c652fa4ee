package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import unnamed.Keep2;

/**
 * 查询参数
 *
 */
public class TimeFilter {
    /**
     * Both times default to 0, and nothing checks that start comes before end.
     */
    private long startTime;

    private long endTime;

    @Keep2
    public long getEndTime() {
        return endTime;
    }

    @Keep2
    public long getStartTime() {
        return startTime;
    }

    @Keep2
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Keep2
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
