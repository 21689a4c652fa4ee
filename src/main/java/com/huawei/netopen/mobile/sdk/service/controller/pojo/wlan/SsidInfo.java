/*
 * Lombok getter and setter holder for an SSID index and name, both strings.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SsidInfo {
    private String ssidIndex;

    private String ssidName;
}
