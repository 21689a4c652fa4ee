/*
 * Records one radio's optimization outcome for a device, identified by mac and radio type, as
 * strings. For transmit power, frequency width and channel it keeps two values, one under an
 * origin prefix and one without. The getters and setters store and return values as given, with no
 * parsing, checking or conversion, so null and empty strings pass through unchanged. Unlike the
 * Parcelable types here, it has no Parcel support.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

public class DeviceOptimizeResult {
    private String mac;

    private String radioType;

    /**
     * Stored separately from transmitPower, so setting one never changes the other.
     */
    private String originTransmitPower;

    private String transmitPower;

    private String originFrequencyWidth;

    private String frequencyWidth;

    private String originChannel;

    private String channel;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getRadioType() {
        return radioType;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }

    public String getOriginTransmitPower() {
        return originTransmitPower;
    }

    public void setOriginTransmitPower(String originTransmitPower) {
        this.originTransmitPower = originTransmitPower;
    }

    public String getTransmitPower() {
        return transmitPower;
    }

    public void setTransmitPower(String transmitPower) {
        this.transmitPower = transmitPower;
    }

    public String getOriginFrequencyWidth() {
        return originFrequencyWidth;
    }

    public void setOriginFrequencyWidth(String originFrequencyWidth) {
        this.originFrequencyWidth = originFrequencyWidth;
    }

    public String getFrequencyWidth() {
        return frequencyWidth;
    }

    public void setFrequencyWidth(String frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    public String getOriginChannel() {
        return originChannel;
    }

    public void setOriginChannel(String originChannel) {
        this.originChannel = originChannel;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
