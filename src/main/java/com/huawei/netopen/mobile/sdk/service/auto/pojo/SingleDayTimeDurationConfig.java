package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * The allowed internet time of one weekday in a time-duration control: the day and the duration.
 */
public class SingleDayTimeDurationConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String day;

    private String duration;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
