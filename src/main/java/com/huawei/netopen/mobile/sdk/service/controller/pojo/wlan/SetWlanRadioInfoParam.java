/*
 * Request object for changing radio settings, serialized by fastjson2 with capitalized keys such
 * as "Mac", "Channel" and "Enable". The radio type is stored as an enum but written only as its
 * string value under "RadioType", through a computed getter. The enum getter is hidden from
 * serialization, and its setter is excluded from deserialization.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;


/**
 * set WLAN params
 */

public class SetWlanRadioInfoParam {
    @JSONField(name = "Mac")
    private String mac;

    /**
     * Has no JSONField name, so it is serialized under the default property name taken from its
     * getter.
     */
    private List<WlanRadioInfo> wlanRadioInfos;

    private SetWlanRadioType wlanRadioType;

    @JSONField(name = "Channel")
    private int channel;

    @JSONField(name = "Enable")
    private boolean enable;

    @JSONField(name = "FrequencyWidth")
    private String frequencyWidth;

    @JSONField(name = "Standard")
    private String standard;

    @JSONField(name = "TransmitPower")
    private String transmitPower;

    public int getChannel() {
        return channel;
    }

    public String getFrequencyWidth() {
        return frequencyWidth;
    }

    public String getMac() {
        return mac;
    }

    @JSONField(name = "RadioType")
    public String getRadioType() {
        // Without a radio type the key is sent as an empty string; with G5 it becomes "5G".
        if (null != wlanRadioType) {
            return wlanRadioType.getValue();
        }
        return "";
    }

    public String getStandard() {
        return standard;
    }

    public String getTransmitPower() {
        return transmitPower;
    }

    public List<WlanRadioInfo> getWlanRadioInfos() {
        return wlanRadioInfos;
    }

    @JSONField(serialize = false)
    public SetWlanRadioType getWlanRadioType() {
        return wlanRadioType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFrequencyWidth(String frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setTransmitPower(String transmitPower) {
        this.transmitPower = transmitPower;
    }

    public void setWlanRadioInfos(List<WlanRadioInfo> wlanRadioInfos) {
        this.wlanRadioInfos = wlanRadioInfos;
    }

    /**
     * Excluded from deserialization, so an instance parsed from JSON keeps a null radio type.
     */
    @JSONField(deserialize = false)
    public void setWlanRadioType(SetWlanRadioType wlanRadioType) {
        this.wlanRadioType = wlanRadioType;
    }
}
