/*
 * Carries the KPI query result for one device as 17 string properties: identity (name, type, IP,
 * MAC, parent AP MAC), connection (interface, Wi-Fi band, up- and downlink negotiation rates,
 * transmit power), traffic totals and online state and times. Four setters carry fastjson2
 * annotations that bind hyphenated JSON keys: connect-interface, device-name, device-type and
 * is-ap. The rest are matched by Java name and kept with @Keep. Because every value, including
 * rates, traffic, durations, times and the AP flag, is a String, any unit conversion or numeric
 * comparison is the caller's job.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

/**
 * 设备KPI查询反参实体
 *
 */
public class DeviceData {
    /**
     * 连接接口
     */
    private String connectInterface;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 设备下行协商速率
     */
    private String downLinkNegotiationRate;
    /**
     * 下载总流量
     */
    private String downloadTraffic;
    /**
     * 设备ip
     */
    private String ip;
    /**
     * 是否是ap设备
     */
    private String isAp;
    /**
     * 上次离线时间
     */
    private String lastOfflineTime;
    /**
     * 上次在线时间
     */
    private String lastOnlineTime;
    /**
     * 设备mac
     */
    private String mac;
    /**
     * 在线持续时间
     */
    private String onlineDuration;
    /**
     * 父设备mac
     */
    private String parentApMac;
    /**
     * 状态
     */
    private String state;
    /**
     * 发射功率
     */
    private String transmitPower;
    /**
     * 设备上行协商速率
     */
    private String upLinkNegotiationRate;
    /**
     * 设备接入的频段
     */
    private String uplinkWifiBand;
    /**
     * 上传流量
     */
    private String uploadTraffic;

    /**
     * Each getter returns the stored string unchanged. A property missing from the JSON reads as
     * null.
     */
    @Keep
    public String getConnectInterface() {
        return connectInterface;
    }

    @Keep
    public String getDeviceName() {
        return deviceName;
    }

    @Keep
    public String getDeviceType() {
        return deviceType;
    }

    @Keep
    public String getDownLinkNegotiationRate() {
        return downLinkNegotiationRate;
    }

    @Keep
    public String getDownloadTraffic() {
        return downloadTraffic;
    }

    @Keep
    public String getIp() {
        return ip;
    }

    /**
     * isAp is a String, not a boolean. Its exact spelling is whatever the JSON is-ap key carried.
     */
    @Keep
    public String getIsAp() {
        return isAp;
    }

    @Keep
    public String getLastOfflineTime() {
        return lastOfflineTime;
    }

    @Keep
    public String getLastOnlineTime() {
        return lastOnlineTime;
    }

    @Keep
    public String getMac() {
        return mac;
    }

    @Keep
    public String getOnlineDuration() {
        return onlineDuration;
    }

    @Keep
    public String getParentApMac() {
        return parentApMac;
    }

    @Keep
    public String getState() {
        return state;
    }

    @Keep
    public String getTransmitPower() {
        return transmitPower;
    }

    @Keep
    public String getUpLinkNegotiationRate() {
        return upLinkNegotiationRate;
    }

    @Keep
    public String getUplinkWifiBand() {
        return uplinkWifiBand;
    }

    @Keep
    public String getUploadTraffic() {
        return uploadTraffic;
    }

    /**
     * Binds the JSON key connect-interface. The getter has no annotation, and its Java name is
     * connectInterface.
     */
    @JSONField(name = "connect-interface")
    public void setConnectInterface(String connectInterface) {
        this.connectInterface = connectInterface;
    }

    @JSONField(name = "device-name")
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @JSONField(name = "device-type")
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Rate and traffic setters take text, so no unit or range is enforced here.
     */
    @Keep
    public void setDownLinkNegotiationRate(String downLinkNegotiationRate) {
        this.downLinkNegotiationRate = downLinkNegotiationRate;
    }

    @Keep
    public void setDownloadTraffic(String downloadTraffic) {
        this.downloadTraffic = downloadTraffic;
    }

    @Keep
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * is-ap is the only key feeding isAp. A plain isAp key is matched by the fastjson2 reader only
     * if it also falls back to the property name.
     */
    @JSONField(name = "is-ap")
    public void setIsAp(String isAp) {
        this.isAp = isAp;
    }

    @Keep
    public void setLastOfflineTime(String lastOfflineTime) {
        this.lastOfflineTime = lastOfflineTime;
    }

    @Keep
    public void setLastOnlineTime(String lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep
    public void setOnlineDuration(String onlineDuration) {
        this.onlineDuration = onlineDuration;
    }

    /**
     * parentApMac is stored as given. Nothing here checks its format against mac.
     */
    @Keep
    public void setParentApMac(String parentApMac) {
        this.parentApMac = parentApMac;
    }

    @Keep
    public void setState(String state) {
        this.state = state;
    }

    @Keep
    public void setTransmitPower(String transmitPower) {
        this.transmitPower = transmitPower;
    }

    @Keep
    public void setUpLinkNegotiationRate(String upLinkNegotiationRate) {
        this.upLinkNegotiationRate = upLinkNegotiationRate;
    }

    @Keep
    public void setUplinkWifiBand(String uplinkWifiBand) {
        this.uplinkWifiBand = uplinkWifiBand;
    }

    @Keep
    public void setUploadTraffic(String uploadTraffic) {
        this.uploadTraffic = uploadTraffic;
    }
}
