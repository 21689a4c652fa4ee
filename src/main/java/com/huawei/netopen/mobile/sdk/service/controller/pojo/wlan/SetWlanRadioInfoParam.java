package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import java.util.List;

import unnamed.FieldMapping;

/**
 * set WLAN params
 */

public class SetWlanRadioInfoParam {
    @FieldMapping(name = "Mac")
    private String mac;

    private List<WlanRadioInfo> wlanRadioInfos;

    /**
     * Sent through getRadioType as its string value, for example 2.4G. The enum getter itself is
     * excluded from serialization.
     */
    private SetWlanRadioType wlanRadioType;

    @FieldMapping(name = "Channel")
    private int channel;

    /**
     * Serialized as a boolean, unlike the int enable in DeviceWlanRadioInfo.
     */
    @FieldMapping(name = "Enable")
    private boolean enable;

    @FieldMapping(name = "FrequencyWidth")
    private String frequencyWidth;

    @FieldMapping(name = "Standard")
    private String standard;

    @FieldMapping(name = "TransmitPower")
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

    @FieldMapping(name = "RadioType")
    public String getRadioType() {
        // A null type yields an empty string rather than null.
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

    @FieldMapping(serialize = false)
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
     * Excluded from deserialization, so an incoming RadioType string never becomes this enum, and
     * getWlanRadioType stays null on parsed objects.
     */
    @FieldMapping(deserialize = false)
    public void setWlanRadioType(SetWlanRadioType wlanRadioType) {
        this.wlanRadioType = wlanRadioType;
    }
}
