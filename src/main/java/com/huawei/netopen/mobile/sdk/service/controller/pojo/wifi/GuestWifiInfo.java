package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Guest Wi-Fi of a gateway: SSID, security, band, and how long it stays on (minutes).
 */
public class GuestWifiInfo extends BaseResult {
    private boolean enabled;
    private String ssid;
    private String password;
    private EncryptMode encrypt;
    private RadioType radioType;
    private boolean raidoTypeEnable;
    private int ssidIndex;
    private int ssidIndex5G;
    private int duration;
    private int remaining;
    private int remainSec;
    private boolean serviceEnable;
    private boolean supportDelGuestWiFi;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public EncryptMode getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(EncryptMode encrypt) {
        this.encrypt = encrypt;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public boolean isRaidoTypeEnable() {
        return raidoTypeEnable;
    }

    public void setRaidoTypeEnable(boolean raidoTypeEnable) {
        this.raidoTypeEnable = raidoTypeEnable;
    }

    public int getSsidIndex() {
        return ssidIndex;
    }

    public void setSsidIndex(int ssidIndex) {
        this.ssidIndex = ssidIndex;
    }

    public int getSsidIndex5G() {
        return ssidIndex5G;
    }

    public void setSsidIndex5G(int ssidIndex5G) {
        this.ssidIndex5G = ssidIndex5G;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public int getRemainSec() {
        return remainSec;
    }

    public void setRemainSec(int remainSec) {
        this.remainSec = remainSec;
    }

    public boolean isServiceEnable() {
        return serviceEnable;
    }

    public void setServiceEnable(boolean serviceEnable) {
        this.serviceEnable = serviceEnable;
    }

    public boolean isSupportDelGuestWiFi() {
        return supportDelGuestWiFi;
    }

    public void setSupportDelGuestWiFi(boolean supportDelGuestWiFi) {
        this.supportDelGuestWiFi = supportDelGuestWiFi;
    }
}
