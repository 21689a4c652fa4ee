/*
 * Mutable holder for one LAN device's details: identity strings such as MAC, IP and names, link
 * strings such as SSID and radio type, three time values, a power level and three flags. Every
 * accessor stores or returns the raw value with no conversion or checks.
 */
package com.huawei.fttr.module.nas.model.entity;

public class LanDevice {

    private String antennaNumber;

    private String apDeviceType;

    private String apMac;

    private String connectInterface;

    private String deviceModelName;

    private String dhcpName;

    private String ip;

    private String lanMac;

    private String mac;

    private String model;

    private String name;

    private String ssid;

    private String radioType;

    /**
     * The three time fields are kept as raw longs; this class does not define their unit.
     */
    private long lastOfflineTime;

    private long lastOnlineTime;

    private long onlineTime;

    /**
     * powerLevel is a long and is stored as given, with no range check.
     */
    private long powerLevel;

    private boolean isApDevice;

    private boolean isInBlackList;

    /**
     * Starts true, so a new instance reports online until setOnline(false) is called; the other
     * two flags start false.
     */
    private boolean online = true;

    public String getAntennaNumber() {
        return antennaNumber;
    }

    public String getApDeviceType() {
        return apDeviceType;
    }

    public String getApMac() {
        return apMac;
    }

    public String getConnectInterface() {
        return connectInterface;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public String getDhcpName() {
        return dhcpName;
    }

    public String getIp() {
        return ip;
    }

    public String getLanMac() {
        return lanMac;
    }

    public long getLastOfflineTime() {
        return lastOfflineTime;
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public long getPowerLevel() {
        return powerLevel;
    }

    public String getRadioType() {
        return radioType;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * The getter isApDevice and the setter setApDevice follow JavaBeans boolean naming, so
     * accessor-based mappers see the property as apDevice.
     */
    public boolean isApDevice() {
        return isApDevice;
    }

    /**
     * In the same way, isInBlackList and setInBlackList expose the property inBlackList.
     */
    public boolean isInBlackList() {
        return isInBlackList;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAntennaNumber(String antennaNumber) {
        this.antennaNumber = antennaNumber;
    }

    /**
     * Writes the isApDevice field; because the parameter name drops the is prefix, no this.
     * qualifier is needed.
     */
    public void setApDevice(boolean apDevice) {
        isApDevice = apDevice;
    }

    public void setApDeviceType(String apDeviceType) {
        this.apDeviceType = apDeviceType;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setConnectInterface(String connectInterface) {
        this.connectInterface = connectInterface;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public void setDhcpName(String dhcpName) {
        this.dhcpName = dhcpName;
    }

    /**
     * Follows the same pattern as setApDevice, for the isInBlackList field.
     */
    public void setInBlackList(boolean inBlackList) {
        isInBlackList = inBlackList;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanMac(String lanMac) {
        this.lanMac = lanMac;
    }

    public void setLastOfflineTime(long lastOfflineTime) {
        this.lastOfflineTime = lastOfflineTime;
    }

    public void setLastOnlineTime(long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Pass false to mark the device offline; nothing here updates lastOfflineTime.
     */
    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPowerLevel(long powerLevel) {
        this.powerLevel = powerLevel;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }

    /**
     * ssid is stored as given, and null or empty values are accepted.
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
