package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import unnamed.FieldMapping;

/**
 * get WLAN radio info params
 */

public class GetWlanRadioInfoParam {
    @FieldMapping(name = "Mac")
    private String mac;

    private WlanRadioType wlanRadioType;

    public GetWlanRadioInfoParam() {
        // Defaults to ALL, so a request built without calling setRadioType still carries ALL's
        // value.
        this.wlanRadioType = WlanRadioType.ALL;
    }

    public String getMac() {
        return mac;
    }

    @FieldMapping(name = "RadioType")
    public String getRadioType() {
        // A null type, as set by setRadioType(null), serializes as an empty string.
        if (null != wlanRadioType) {
            return wlanRadioType.getValue();
        }
        return "";
    }

    @FieldMapping(serialize = false)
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
