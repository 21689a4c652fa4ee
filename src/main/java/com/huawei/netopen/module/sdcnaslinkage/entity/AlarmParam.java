/*
 * Plain data holder for one alarm: a MAC, an alarm name, and start and end times. Each value is a
 * string that is set and read through its own accessor, with no validation or conversion.
 */
package com.huawei.netopen.module.sdcnaslinkage.entity;

/**
 * 告警参数
 */
public class AlarmParam {
    private String alarmMac;

    private String alarmName;

    private String endTime;

    private String startTime;

    public String getAlarmMac() {
        return alarmMac;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAlarmMac(String alarmMac) {
        this.alarmMac = alarmMac;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
