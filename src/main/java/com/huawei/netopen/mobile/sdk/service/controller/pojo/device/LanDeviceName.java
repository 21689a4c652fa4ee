package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

/**
 * Name of a LAN device.
 */
public class LanDeviceName {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
