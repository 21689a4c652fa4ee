/*
 * Binds eight keys of a flat fastjson2 payload to string fields with @Keep pass-through getters
 * and setters. The keys cover IPv4 addressing values, connection type and status, and a PPPoE user
 * name. Nothing is derived or checked, and no call order is required.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

public class WanManagerInfor {
    @JSONField(name = "DNS1")
    private String dns1;
    @JSONField(name = "DNS2")
    private String dns2;
    /**
     * CONNECTIONTYPE stays a raw string, and nothing here converts it to
     * WanInterfaceInfo.ConnectionType. Any comparison with that enum has to go through getValue(),
     * since name() uses a different case.
     */
    @JSONField(name = "CONNECTIONTYPE")
    private String connectionType;
    @JSONField(name = "GATEWAY")
    private String gateway;
    @JSONField(name = "IPADDRESS")
    private String ipAddress;
    @JSONField(name = "SUBNETMASK")
    private String subNetMask;
    @JSONField(name = "CONNECTIONSTATUS")
    private String connectionStatus;
    /**
     * The annotation matches the key spelling PPPoEUsername, with a lower-case n; the field name
     * does not affect the lookup.
     */
    @JSONField(name = "PPPoEUsername")
    private String pppoeUserName;

    @Keep
    public String getDns1() {
        return dns1;
    }

    @Keep
    public String getDns2() {
        return dns2;
    }

    @Keep
    public String getConnectionType() {
        return connectionType;
    }

    @Keep
    public String getGateway() {
        return gateway;
    }

    @Keep
    public String getIpAddress() {
        return ipAddress;
    }

    @Keep
    public String getSubNetMask() {
        return subNetMask;
    }

    @Keep
    public String getConnectionStatus() {
        return connectionStatus;
    }

    @Keep
    public String getPppoeUserName() {
        return pppoeUserName;
    }

    /**
     * Setters accept null and store it, so a value cleared here reads back as null from the
     * matching getter.
     */
    @Keep
    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    @Keep
    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    @Keep
    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    @Keep
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    @Keep
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Keep
    public void setSubNetMask(String subNetMask) {
        this.subNetMask = subNetMask;
    }

    @Keep
    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    @Keep
    public void setPppoeUserName(String pppoeUserName) {
        this.pppoeUserName = pppoeUserName;
    }
}
