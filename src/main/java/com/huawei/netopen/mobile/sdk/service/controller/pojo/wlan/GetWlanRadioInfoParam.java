/*
 * Request object that fastjson2 serializes as "Mac" and "RadioType". The radio type goes out as
 * its string value and defaults to ALL.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import com.alibaba.fastjson2.annotation.JSONField;


/**
 * get WLAN radio info params
 */

public class GetWlanRadioInfoParam {
    @JSONField(name = "Mac")
    private String mac;

    private WlanRadioType wlanRadioType;

    public GetWlanRadioInfoParam() {
        this.wlanRadioType = WlanRadioType.ALL;
    }

    public String getMac() {
        return mac;
    }

    @JSONField(name = "RadioType")
    public String getRadioType() {
        // A radio type cleared with setRadioType(null) is sent as an empty string.
        if (null != wlanRadioType) {
            return wlanRadioType.getValue();
        }
        return "";
    }

    /**
     * Hidden from JSON so that the enum is not written next to the "RadioType" string.
     */
    @JSONField(serialize = false)
    public WlanRadioType getWlanRadioType() {
        return wlanRadioType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRadioType(WlanRadioType wlanRadioType) {
        this.wlanRadioType = wlanRadioType;
    }
}
