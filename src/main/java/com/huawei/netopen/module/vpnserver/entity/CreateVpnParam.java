package com.huawei.netopen.module.vpnserver.entity;

import unnamed.rx5;

/**
 * Some serialized names differ from the field names, such as ipsecServerID and ipsecUsername. Keep
 * the annotation names as written when renaming fields.
 */
public class CreateVpnParam {
    @rx5(name = "ipsecPassword")
    private String ipsecPassword;

    @rx5(name = "ipsecServerID")
    private String ipsecServerId;

    @rx5(name = "ipsecUsername")
    private String ipsecUserName;

    @rx5(name = "staUuid")
    private String staUuid;

    @rx5(name = "wanIp")
    private String wanIp;

    /**
     * This is a primitive int, so an unset port reads as 0, not null.
     */
    @rx5(name = "wanPort")
    private int wanPort;

    public String getIpsecPassword() {
        return ipsecPassword;
    }

    public String getIpsecServerId() {
        return ipsecServerId;
    }

    public String getIpsecUserName() {
        return ipsecUserName;
    }

    public String getStaUuid() {
        return staUuid;
    }

    public String getWanIp() {
        return wanIp;
    }

    public int getWanPort() {
        return wanPort;
    }

    public void setIpsecPassword(String ipsecPassword) {
        this.ipsecPassword = ipsecPassword;
    }

    public void setIpsecServerId(String ipsecServerId) {
        this.ipsecServerId = ipsecServerId;
    }

    public void setIpsecUserName(String ipsecUserName) {
        this.ipsecUserName = ipsecUserName;
    }

    public void setStaUuid(String staUuid) {
        this.staUuid = staUuid;
    }

    public void setWanIp(String wanIp) {
        this.wanIp = wanIp;
    }

    public void setWanPort(int wanPort) {
        this.wanPort = wanPort;
    }
}
