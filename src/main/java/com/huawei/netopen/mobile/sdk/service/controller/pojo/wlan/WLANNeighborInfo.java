/*
 * Holds one neighbor network's name, BSSID, type, channel, signal strength and standard. It is
 * filled either field by field or from a fastjson2 JSON object.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import com.alibaba.fastjson2.JSONObject;

import lombok.Getter;
import lombok.Setter;
import unnamed.ParamUtils;

/**
 * WLAN neighbor device info
 */
@Getter
@Setter
public class WLANNeighborInfo {
    private String ssidName;

    private int rssi;

    private String networkType;

    private String bSsid;

    private int channel;

    private String standard;

    public WLANNeighborInfo() {
    }

    /**
     * A null object leaves every field at its default. Otherwise the string fields come through
     * ParamUtils, and the two numbers through getIntValue, which yields 0 for a missing key.
     */
    public WLANNeighborInfo(JSONObject dataObject) {
        if (null != dataObject) {
            this.ssidName = ParamUtils.getParameter(dataObject, "SSIDName");
            this.bSsid = ParamUtils.getParameter(dataObject, "BSSID");
            this.networkType = ParamUtils.getParameter(dataObject, "NetworkType");
            this.channel = dataObject.getIntValue("Channel");
            this.rssi = dataObject.getIntValue("RSSI");
            this.standard = ParamUtils.getParameter(dataObject, "Standard");
        }
    }
}
