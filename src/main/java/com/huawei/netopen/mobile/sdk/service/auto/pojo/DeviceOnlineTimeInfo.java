package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.util.List;

/**
 * Online time of a device, per app class and period.
 */
public class DeviceOnlineTimeInfo {
    private List<ClassOnlineTime> classOnlineTime;

    public List<ClassOnlineTime> getClassOnlineTime() {
        return classOnlineTime;
    }

    public void setClassOnlineTime(List<ClassOnlineTime> classOnlineTime) {
        this.classOnlineTime = classOnlineTime;
    }
}
