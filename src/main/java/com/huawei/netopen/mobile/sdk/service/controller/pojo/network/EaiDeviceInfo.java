/*
 * Carries one station's IP and MAC strings, a string list under app and a power-save flag as plain
 * mutable fields, with no checks and no Parcelable support.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import java.util.List;

/**
 * class EaiDeviceInfo
 */
public class EaiDeviceInfo {
    private List<String> app;

    private String ip;

    private String mac;

    private boolean powerSaveState;

    public List<String> getApp() {
        return app;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public boolean isPowerSaveState() {
        return powerSaveState;
    }

    /**
     * Keeps the given list by reference, so later edits to that list show through getApp.
     */
    public void setApp(List<String> app) {
        this.app = app;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPowerSaveState(boolean powerSaveState) {
        this.powerSaveState = powerSaveState;
    }
}
