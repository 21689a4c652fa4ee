/*
 * Holds the parameters for creating an IPsec VPN, mapped to and from JSON by fastjson2 through the
 * key given in each JSONField annotation.
 */
package com.huawei.netopen.module.vpnserver.entity;

import com.alibaba.fastjson2.annotation.JSONField;


public class CreateVpnParam {
    @JSONField(name = "ipsecPassword")
    private String ipsecPassword;

    /**
     * The JSON key ends in "ID" while the Java field ends in "Id"; the annotation keeps the key as
     * written.
     */
    @JSONField(name = "ipsecServerID")
    private String ipsecServerId;

    /**
     * The key is "ipsecUsername" with a lower-case n, unlike the field name.
     */
    @JSONField(name = "ipsecUsername")
    private String ipsecUserName;

    @JSONField(name = "staUuid")
    private String staUuid;

    @JSONField(name = "wanIp")
    private String wanIp;

    /**
     * A primitive int, so a JSON object without wanPort leaves it at 0 rather than null.
     */
    @JSONField(name = "wanPort")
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
