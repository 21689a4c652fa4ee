/*
 * Holds one access point LAN entry: a MAC string and an integer port number, read and written
 * through plain getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

/**
 * ap lan info
 */
public class ApLanInfo {
    private String mac;

    private int portNumber;

    public String getMac() {
        return mac;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }
}
