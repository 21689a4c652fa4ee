package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

/**
 * A time span given by its start and end time texts, e.g. "08:00" to "22:00".
 */
public class TimeModel {
    private String startTime;

    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
