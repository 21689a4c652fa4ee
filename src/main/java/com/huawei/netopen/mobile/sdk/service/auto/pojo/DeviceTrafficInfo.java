package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.util.List;

/**
 * Traffic of a device, per app class and period.
 */
public class DeviceTrafficInfo {
    private List<ClassTraffic> classTraffic;

    public List<ClassTraffic> getClassTraffic() {
        return classTraffic;
    }

    public void setClassTraffic(List<ClassTraffic> classTraffic) {
        this.classTraffic = classTraffic;
    }
}
