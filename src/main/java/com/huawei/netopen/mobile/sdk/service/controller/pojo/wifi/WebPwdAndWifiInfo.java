/*
 * Plain holder for a gateway's configuration status, an SSID index, the gateway web password and
 * one WifiInfo. Unlike the other holders here it is not Parcelable, and its accessors only read
 * and store fields.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;

/**
 * 网关Web密码及WiFi信息
 *
 */
public class WebPwdAndWifiInfo {
    private GatewayConfigStatus gatewayConfigStatus;
    /**
     * A primitive int, so it reads as 0 until setSsidIndex is called; 0 cannot be told apart from
     * an unset index.
     */
    private int ssidIndex;
    private String webPassword;
    private WifiInfo wifiInfo;

    public GatewayConfigStatus getGatewayConfigStatus() {
        return gatewayConfigStatus;
    }

    public void setGatewayConfigStatus(GatewayConfigStatus gatewayConfigStatus) {
        this.gatewayConfigStatus = gatewayConfigStatus;
    }

    public int getSsidIndex() {
        return ssidIndex;
    }

    public void setSsidIndex(int ssidIndex) {
        this.ssidIndex = ssidIndex;
    }

    public String getWebPassword() {
        return webPassword;
    }

    public void setWebPassword(String webPassword) {
        this.webPassword = webPassword;
    }

    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }
}
