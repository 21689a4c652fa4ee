/*
 * Holds one snapshot of a Wi-Fi connection as public mutable fields with plain getters and
 * setters, and no checks on the values they accept. Unset numeric fields hold INVALID_VALUE
 * (Integer.MIN_VALUE) and unset strings are empty, so readers must compare against these defaults
 * instead of null. The band checks read only the stored frequency, so they stay false until
 * setFrequency has been called with a value inside one of their ranges.
 */
package com.huawei.hms.petalspeed.mobileinfo.bean;

import androidx.annotation.NonNull;

/**
 * This class is used to store the wifi ssid network information
 *
 */
public class DataWifiInfo {
    /** Marks an invalid or unset value */
    public static final int INVALID_VALUE = Integer.MIN_VALUE;
    /** Placeholder for a Wi-Fi name that is not known */
    public static final String UNKNOWN_NAME = "Unknown Name";
    /**
     * Stays INVALID_VALUE until setRssi is called, so callers can tell "not measured" apart from
     * any real reading.
     */
    public int rssi = INVALID_VALUE;
    public int frequency = INVALID_VALUE;
    public boolean wifi = false;
    public boolean band5GHzSupported = false;
    /**
     * Defaults to 0 rather than INVALID_VALUE, so an unset level looks the same as a real level of
     * 0.
     */
    public int signalLevel = 0;
    /** wifi network name */
    public String ssid = "";
    public String bssid = "";
    /** 当前信道号 */
    public int channelId = INVALID_VALUE;
    /**
     * 宽带频宽
     */
    public int channelWidthInt = INVALID_VALUE;
    /**
     * Gateway
     */
    public String gateway = "";
    /**
     * Mask
     */
    public String mask = "";
    /**
     * dns
     */
    public String dns = "";

    public String localIp = "";
    public String localMac = "";
    /**
     * Like rssi and frequency, it stays INVALID_VALUE until a setter stores a real value.
     */
    public int linkSpeed = INVALID_VALUE;

    public DataWifiInfo() {
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChannelWidthInt() {
        return channelWidthInt;
    }

    public String getGateway() {
        return gateway;
    }

    /**
     * Gets the network mask.
     *
     * @return the network mask
     */
    public String getMask() {
        return mask;
    }

    public String getDns() {
        return dns;
    }

    public String getLocalIp() {
        return localIp;
    }

    public String getLocalMac() {
        return localMac;
    }

    /**
     * Plain alias for the SSID; it does not fall back to UNKNOWN_NAME, so an unset name comes back
     * as the empty string.
     */
    public String getWiFiName() {
        return getSsid();
    }

    /**
     * 判断是否2.4G频宽
     *
     * @return true为是
     */
    public boolean is24G() {
        // Both bounds are strict: 2437 gives true, while 2400 and 2500 give false. The default
        // INVALID_VALUE also gives false.
        return frequency > 2400 && frequency < 2500;
    }

    /**
     * 判断是否5G频宽
     *
     * @return true为是
     */
    public boolean is5G() {
        // Strict bounds again: 5180 gives true, 4900 and 5900 give false. A value such as 6000
        // makes both is24G and is5G false.
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * 判断是否5G频宽
     *
     * @return true为是
     */
    public static boolean freqIs5G(int frequency) {
        // Same range test as is5G, but it takes a raw value, so callers can classify a frequency
        // without an instance.
        return frequency > 4900 && frequency < 5900;
    }

    public boolean isWifi() {
        return wifi;
    }

    /**
     * Returns only the stored flag and never looks at frequency, so it can be true while is5G is
     * false.
     */
    public boolean is5GHzBandSupported() {
        return band5GHzSupported;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelWidthInt(int channelWidthInt) {
        this.channelWidthInt = channelWidthInt;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setLocalMac(String localMac) {
        this.localMac = localMac;
    }

    public void set5GHzBandSupported(boolean band5GHzSupported) {
        this.band5GHzSupported = band5GHzSupported;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    @Override
    @NonNull
    public String toString() {
        // Inherits Object's format, which is the class name and hash code, so no field values show
        // up in logs.
        return super.toString();
    }
}
