/*
 * Device details mapped from JSON by fastjson: each @JSONField names the JSON key that fills the
 * field. Two storage slots, a and b, each have a path, serial number, used amount and available
 * amount, all kept as strings. The other fields hold the MAC address, IP, device name, online
 * state, AP state and a main-AP flag. toString masks the identifiers and paths before printing.
 */
package com.huawei.fttr.module.nas.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import unnamed.BaseStringUtils;

/**
 * 设备信息
 */
public class DeviceInfoEntity {
    @JSONField(name = "mac")
    private String mac;

    @JSONField(name = "ip")
    private String ip;

    @JSONField(name = "ssdaPath")
    private String ssdaPath;

    /**
     * The JSON key is "ssdaSN" while the field is ssdaSn; this annotation makes the two match
     * despite the different case.
     */
    @JSONField(name = "ssdaSN")
    private String ssdaSn;

    /**
     * Used and available amounts are kept as the strings received, so they must be parsed before
     * any arithmetic.
     */
    @JSONField(name = "ssdaUsed")
    private String ssdaUsed;

    @JSONField(name = "ssdaAvail")
    private String ssdaAvail;

    @JSONField(name = "ssdbPath")
    private String ssdbPath;

    @JSONField(name = "ssdbUsed")
    private String ssdbUsed;

    /**
     * Maps the JSON key "ssdbSN" to the field ssdbSn, the same way as for slot a.
     */
    @JSONField(name = "ssdbSN")
    private String ssdbSn;

    @JSONField(name = "ssdbAvail")
    private String ssdbAvail;

    @JSONField(name = "deviceName")
    private String deviceName;

    /**
     * 在线状态
     */
    @JSONField(name = "isOnline")
    private int isOnline;

    /**
     * AP状态
     */
    @JSONField(name = "apState")
    private int apState;

    /**
     * 是否是主AP
     */
    @JSONField(name = "isMainAP")
    private boolean isMainAP;

    /**
     * Returns the raw int from the JSON without interpreting it.
     */
    public int getApState() {
        return apState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Returns the raw int from the JSON. This class does not turn it into a boolean or map it to
     * named states.
     */
    public int getIsOnline() {
        return isOnline;
    }

    public String getMac() {
        return mac;
    }

    public String getSsdaAvail() {
        return ssdaAvail;
    }

    public String getSsdaPath() {
        return ssdaPath;
    }

    public String getSsdaSn() {
        return ssdaSn;
    }

    public String getSsdaUsed() {
        return ssdaUsed;
    }

    public String getSsdbAvail() {
        return ssdbAvail;
    }

    public String getSsdbPath() {
        return ssdbPath;
    }

    public String getSsdbSn() {
        return ssdbSn;
    }

    public String getSsdbUsed() {
        return ssdbUsed;
    }

    public boolean isMainAP() {
        return isMainAP;
    }

    public void setApState(int apState) {
        this.apState = apState;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMainAP(boolean mainAP) {
        isMainAP = mainAP;
    }

    public void setSsdaAvail(String ssdaAvail) {
        this.ssdaAvail = ssdaAvail;
    }

    public void setSsdaPath(String ssdaPath) {
        this.ssdaPath = ssdaPath;
    }

    public void setSsdaSn(String ssdaSn) {
        this.ssdaSn = ssdaSn;
    }

    public void setSsdaUsed(String ssdaUsed) {
        this.ssdaUsed = ssdaUsed;
    }

    public void setSsdbAvail(String ssdbAvail) {
        this.ssdbAvail = ssdbAvail;
    }

    public void setSsdbPath(String ssdbPath) {
        this.ssdbPath = ssdbPath;
    }

    public void setSsdbSn(String ssdbSn) {
        this.ssdbSn = ssdbSn;
    }

    public void setSsdbUsed(String ssdbUsed) {
        this.ssdbUsed = ssdbUsed;
    }

    /**
     * Masks the MAC address, IP and both serial numbers with maskFileName and both paths with
     * maskFilePath. The used and available amounts, the device name and the state fields are
     * printed unmasked.
     */
    @Override
    public String toString() {
        return "DeviceInfoEntity{" +
                "mac='" + BaseStringUtils.maskFileName(mac) + '\'' +
                ", ip='" + BaseStringUtils.maskFileName(ip) + '\'' +
                ", ssdaPath='" + BaseStringUtils.maskFilePath(ssdaPath) + '\'' +
                ", ssdaSn='" + BaseStringUtils.maskFileName(ssdaSn) + '\'' +
                ", ssdaUsed='" + ssdaUsed + '\'' +
                ", ssdaAvail='" + ssdaAvail + '\'' +
                ", ssdbPath='" + BaseStringUtils.maskFilePath(ssdbPath) + '\'' +
                ", ssdbUsed='" + ssdbUsed + '\'' +
                ", ssdbSn='" + BaseStringUtils.maskFileName(ssdbSn) + '\'' +
                ", ssdbAvail='" + ssdbAvail + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", isOnline=" + isOnline +
                ", apState=" + apState +
                ", isMainAP=" + isMainAP +
                '}';
    }
}
