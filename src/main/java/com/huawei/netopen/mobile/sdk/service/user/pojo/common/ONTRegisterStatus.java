/*
 * Pairs a device MAC with its UdpStatus through plain accessors, with no conversion or checks.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

/**
 * ont网络状态实体
 *
 */
public class ONTRegisterStatus {
    /**
     * 设备mac
     */
    private String mac;

    /**
     * 设备网络状态
     */
    private UdpStatus udpStatus;

    public String getMac() {
        return mac;
    }

    public UdpStatus getUdpStatus() {
        return udpStatus;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUdpStatus(UdpStatus udpStatus) {
        this.udpStatus = udpStatus;
    }
}
