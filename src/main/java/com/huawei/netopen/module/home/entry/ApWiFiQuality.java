/*
 * Holds one access point's identity and radio data for display. MAC, name, type and channel come
 * from the four-argument constructor, while traffic volume and the WiFiQuality rating are filled
 * in later through setters; no field is validated.
 */
package com.huawei.netopen.module.home.entry;

/**
 * AP WiFi质量
 *
 */
public class ApWiFiQuality {
    private String mac;
    private String name;
    private String apType;
    private String channel;
    /**
     * Stays 0.0 until setTrafficVolume is called, since neither constructor sets it.
     */
    private float trafficVolume;
    /**
     * Null until setWiFiQuality is called, so readers of getWiFiQuality must handle a missing
     * rating.
     */
    private WiFiQuality wiFiQuality;

    public ApWiFiQuality() {
    }

    public ApWiFiQuality(String mac, String name, String apType, String channel) {
        this.mac = mac;
        this.name = name;
        this.apType = apType;
        this.channel = channel;
    }

    public String getApType() {
        return apType;
    }

    public String getChannel() {
        return channel;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public float getTrafficVolume() {
        return trafficVolume;
    }

    public WiFiQuality getWiFiQuality() {
        return wiFiQuality;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrafficVolume(float trafficVolume) {
        this.trafficVolume = trafficVolume;
    }

    public void setWiFiQuality(WiFiQuality wiFiQuality) {
        this.wiFiQuality = wiFiQuality;
    }
}
