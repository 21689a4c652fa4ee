package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * Online time of a device in one app class.
 */
public class DeviceOnlineTimeStatistics implements Serializable {
    private static final long serialVersionUID = 1L;

    private String className;
    private String onlineTime;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }
}
