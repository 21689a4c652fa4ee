package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * Traffic of a device in one app class.
 */
public class DeviceTrafficStatistics implements Serializable {
    private static final long serialVersionUID = 1L;

    private String className;
    private String traffic;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }
}
