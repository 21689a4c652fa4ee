package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import unnamed.Keep2;

/**
 * LAN mode information
 */
public class WlanMode {
    private String lanMode;

    /**
     * Stays 0 until setLanPort is called; no range check is made.
     */
    private int lanPort;

    @Keep2
    public String getLanMode() {
        return lanMode;
    }

    @Keep2
    public int getLanPort() {
        return lanPort;
    }

    @Keep2
    public void setLanMode(String lanMode) {
        this.lanMode = lanMode;
    }

    @Keep2
    public void setLanPort(int lanPort) {
        this.lanPort = lanPort;
    }
}
