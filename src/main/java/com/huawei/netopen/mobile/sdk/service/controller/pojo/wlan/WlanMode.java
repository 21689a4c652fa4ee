/*
 * Plain holder of a LAN mode string and port number, with accessors marked @Keep so code shrinking
 * retains them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import androidx.annotation.Keep;

/**
 * LAN mode information
 */
public class WlanMode {
    private String lanMode;

    private int lanPort;

    @Keep
    public String getLanMode() {
        return lanMode;
    }

    @Keep
    public int getLanPort() {
        return lanPort;
    }

    @Keep
    public void setLanMode(String lanMode) {
        this.lanMode = lanMode;
    }

    @Keep
    public void setLanPort(int lanPort) {
        this.lanPort = lanPort;
    }
}
