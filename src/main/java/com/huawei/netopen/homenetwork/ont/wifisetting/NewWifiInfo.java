/*
 * Wraps an SDK WifiInfo as an editable copy: the constructor copies each field from the source and
 * also keeps the original SSID and password in separate cached fields, which later setSsid or
 * setPassword calls leave untouched. A selected flag, false by default, marks the entry for the
 * caller. syncPasswordFromAll refreshes the current password from a full WiFiInfoAll listing,
 * matched by SSID index.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

public class NewWifiInfo extends WifiInfo {

    private boolean selected;

    /**
     * Hold the SSID and password as they were at construction; only the cached setters change
     * them.
     */
    private String cachedSsid;

    private String cachedPassword;

    public NewWifiInfo(WifiInfo wifiInfo) {
        setCachedPassword(wifiInfo.getPassword());
        setCachedSsid(wifiInfo.getSsid());
        setSsidIndex(wifiInfo.getSsidIndex());
        setSsid(wifiInfo.getSsid());
        setPassword(wifiInfo.getPassword());
        setChannel(wifiInfo.getChannel());
        setEnable(wifiInfo.isEnable());
        setPowerLevel(wifiInfo.getPowerLevel());
        setEncrypt(wifiInfo.getEncrypt());
        setSsidAdvertisementEnabled(wifiInfo.isSsidAdvertisementEnabled());
        setStandard(wifiInfo.getStandard());
        setAutoChannelEnable(wifiInfo.isAutoChannelEnable());
        setFrequencyWidth(wifiInfo.getFrequencyWidth());
        setServiceEnable(wifiInfo.isServiceEnable());
        setRadioType(wifiInfo.getRadioType());
        setTransmitPower(wifiInfo.getTransmitPower());
        setChannelsInUse(wifiInfo.getChannelsInUse());
        setDualbandCombine(wifiInfo.getDualbandCombine());
        setAcsMode(wifiInfo.getAcsMode());
        setWMMEnable(wifiInfo.getWMMEnable());
        setRegulatoryDomain(wifiInfo.getRegulatoryDomain());
        setMaxUsers(wifiInfo.getMaxUsers());
        setOnlineUsers(wifiInfo.getOnlineUsers());
        setRecvPackets(wifiInfo.getRecvPackets());
        setSendPackets(wifiInfo.getSendPackets());
        setVlanId(wifiInfo.getVlanId());
        setUpSpeed(wifiInfo.getUpSpeed());
        setDownSpeed(wifiInfo.getDownSpeed());
        setSyncApList(wifiInfo.getSyncApList());
    }

    public String getCachedSsid() {
        return cachedSsid;
    }

    public String getCachedPassword() {
        return cachedPassword;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCachedSsid(String cachedSsid) {
        this.cachedSsid = cachedSsid;
    }

    public void setCachedPassword(String cachedPassword) {
        this.cachedPassword = cachedPassword;
    }

    /**
     * Takes the password of the first entry whose SSID index equals this one and stops there; with
     * no match the password stays as it was, and the cached password is never touched.
     */
    public void syncPasswordFromAll(WiFiInfoAll wiFiInfoAll) {
        for (WifiInfo origin : wiFiInfoAll.getWifiInfoList()) {
            if (origin.getSsidIndex() == getSsidIndex()) {
                setPassword(origin.getPassword());
                break;
            }
        }
    }
}
