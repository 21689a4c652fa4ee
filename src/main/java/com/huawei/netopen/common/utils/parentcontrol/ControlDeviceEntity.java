/*
 * Pairs a controlled device's LAN record with its internet-control config and carries a
 * today-online-time string for the list. The repository builds it with the constructor and fills
 * the online time from statistics or from the previous list. When device detail arrives, the
 * repository updates the config's policy in place.
 */
package com.huawei.netopen.common.utils.parentcontrol;

import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

public class ControlDeviceEntity {

    private BaseInternetControlConfig controlConfig;

    private LanDevice lanDevice;

    /**
     * Null until the repository copies in a previous value or today's total from the statistics.
     */
    private String todayOnlineTime;

    public ControlDeviceEntity(LanDevice lanDevice, BaseInternetControlConfig controlConfig) {
        this.lanDevice = lanDevice;
        this.controlConfig = controlConfig;
    }

    public BaseInternetControlConfig getControlConfig() {
        return controlConfig;
    }

    public LanDevice getLanDevice() {
        return lanDevice;
    }

    public String getTodayOnlineTime() {
        return todayOnlineTime;
    }

    public void setControlConfig(BaseInternetControlConfig controlConfig) {
        this.controlConfig = controlConfig;
    }

    public void setLanDevice(LanDevice lanDevice) {
        this.lanDevice = lanDevice;
    }

    public void setTodayOnlineTime(String todayOnlineTime) {
        this.todayOnlineTime = todayOnlineTime;
    }
}
