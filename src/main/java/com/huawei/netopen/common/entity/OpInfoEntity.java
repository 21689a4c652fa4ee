/*
 * Holds platform details as five independent strings (city, platform IP, name, zone and sop)
 * behind plain getters and setters. No value is validated, derived or defaulted. Each one stays
 * null until its setter is called and is returned exactly as stored, so callers must handle null
 * for any field they did not set themselves.
 */
package com.huawei.netopen.common.entity;

/**
 * Platform information
 */
public class OpInfoEntity {
    /**
     * City
     */
    private String city;

    /**
     * Platform IP
     */
    private String platformIp;

    /**
     * Platform name
     */
    private String platformName;

    /**
     * Platform zone
     */
    private String platformZone;

    private String sop;

    public String getCity() {
        return city;
    }

    public String getPlatformIp() {
        return platformIp;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getPlatformZone() {
        return platformZone;
    }

    public String getSop() {
        return sop;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPlatformIp(String platformIp) {
        this.platformIp = platformIp;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setPlatformZone(String platformZone) {
        this.platformZone = platformZone;
    }

    public void setSop(String sop) {
        this.sop = sop;
    }
}
