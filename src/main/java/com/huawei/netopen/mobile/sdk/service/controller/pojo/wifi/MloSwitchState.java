package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.alibaba.fastjson2.annotation.JSONField;

/**
 * The gateway's MLO (multi-link) SSID: its switch, bands, SSID, password and mode, as the
 * gateway's "List" entry names them.
 */
public class MloSwitchState {
    @JSONField(name = "Inst")
    private String inst;

    @JSONField(name = "Enable")
    private String enable;

    @JSONField(name = "BandInfo")
    private String bandInfo;

    @JSONField(name = "SSIDIndexList")
    private String ssidIndexList;

    @JSONField(name = "SSID")
    private String ssid;

    @JSONField(name = "Mode")
    private String mode;

    @JSONField(name = "Password")
    private String password;

    public String getInst() {
        return inst;
    }

    public void setInst(String inst) {
        this.inst = inst;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getBandInfo() {
        return bandInfo;
    }

    public void setBandInfo(String bandInfo) {
        this.bandInfo = bandInfo;
    }

    public String getSsidIndexList() {
        return ssidIndexList;
    }

    public void setSsidIndexList(String ssidIndexList) {
        this.ssidIndexList = ssidIndexList;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
