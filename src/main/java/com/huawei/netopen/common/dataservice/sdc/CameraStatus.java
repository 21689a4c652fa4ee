/*
 * Mutable holder for one camera's IP address, MAC address, integer status code and activation
 * flag, exposed only through plain getters and setters.
 */
package com.huawei.netopen.common.dataservice.sdc;

public class CameraStatus {
    private String ip;

    private String mac;

    private int statusCode;

    /**
     * The setter is named setActivated and the getter isActivated, so bean-based tools see this
     * property as activated.
     */
    private boolean isActivated;

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public void setActivated(boolean activated) {
        isActivated = activated;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
