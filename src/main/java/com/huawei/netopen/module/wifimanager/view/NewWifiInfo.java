/*
 * Wraps a WifiInfo as a copy: the constructor copies each listed field through the inherited
 * setters and also stores the SSID, password and encryption mode in separate local fields. Later
 * calls to the inherited setters change only the inherited values, so the local ones keep what the
 * source held at construction. updatePasswordFromList refreshes only the inherited password from a
 * full Wi-Fi list.
 */
package com.huawei.netopen.module.wifimanager.view;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

/**
* 繼承WifiInfo，另存ssid、password、加密方式的初始值。
*/
public class NewWifiInfo extends WifiInfo {
    /**
     * Not set by the constructor, so it starts false until setLocalFlag is called.
     */
    private boolean localFlag;

    private EncryptMode localEncrypt;

    private String localPassword;

    private String localSsid;

    public NewWifiInfo(WifiInfo wifiInfo) {
        // A null source leaves every field at its default, so the local getters return null.
        if (wifiInfo == null) {
            return;
        }
        // The local copies are set from the same source values as the inherited ones.
        setLocalPassword(wifiInfo.getPassword());
        setLocalSsid(wifiInfo.getSsid());
        setSsidIndex(wifiInfo.getSsidIndex());
        setSsid(wifiInfo.getSsid());
        setPassword(wifiInfo.getPassword());
        setChannel(wifiInfo.getChannel());
        setEnable(wifiInfo.isEnable());
        setPowerLevel(wifiInfo.getPowerLevel());
        setEncrypt(wifiInfo.getEncrypt());
        setLocalEncrypt(wifiInfo.getEncrypt());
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
        setNewRadioType(wifiInfo.getNewRadioType());
    }

    /**
     * Returns the encryption stored at construction, not the inherited getEncrypt value.
     */
    public EncryptMode getEncryptMode() {
        return localEncrypt;
    }

    public String getLocalSsid() {
        return localSsid;
    }

    public String getLocalPassword() {
        return localPassword;
    }

    public boolean isLocalFlag() {
        return localFlag;
    }

    public void setLocalFlag(boolean localFlag) {
        this.localFlag = localFlag;
    }

    public void setLocalEncrypt(EncryptMode localEncrypt) {
        this.localEncrypt = localEncrypt;
    }

    public void setLocalSsid(String localSsid) {
        this.localSsid = localSsid;
    }

    public void setLocalPassword(String localPassword) {
        this.localPassword = localPassword;
    }

    /**
     * Takes the password of the first list entry whose SSID index equals this one. With no match
     * nothing changes, and the local password is never touched.
     */
    public void updatePasswordFromList(WiFiInfoAll wiFiInfoAll) {
        for (WifiInfo info : wiFiInfoAll.getWifiInfoList()) {
            if (info.getSsidIndex() == getSsidIndex()) {
                setPassword(info.getPassword());
                break;
            }
        }
    }
}
