/*
 * Holds the platform address as separate IPv4 and IPv6 strings. Each is set and read on its own
 * with no format check, and either stays null if it is never set.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import androidx.annotation.Keep;

/**
 * 平台地址
 */
public class PublicIpAddressInfo {
    /**
     * ipv4地址
     */
    private String ontPlatAddressIpv4;

    /**
     * ipv6地址
     */
    private String ontPlatAddressIpv6;

    @Keep
    public String getOntPlatAddressIpv4() {
        return ontPlatAddressIpv4;
    }

    @Keep
    public String getOntPlatAddressIpv6() {
        return ontPlatAddressIpv6;
    }

    @Keep
    public void setOntPlatAddressIpv4(String ontPlatAddressIpv4) {
        this.ontPlatAddressIpv4 = ontPlatAddressIpv4;
    }

    @Keep
    public void setOntPlatAddressIpv6(String ontPlatAddressIpv6) {
        this.ontPlatAddressIpv6 = ontPlatAddressIpv6;
    }
}
