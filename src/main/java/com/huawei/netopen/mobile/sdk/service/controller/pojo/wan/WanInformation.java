package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import com.alibaba.fastjson2.annotation.JSONField;

import unnamed.Keep2;

/**
 * Uses the same NATEnabled key as WanDetailList and keeps the value as raw text.
 */
public class WanInformation {
    @JSONField(name = "NATEnabled")
    private String natEnabled;
    @JSONField(name = "WANName")
    private String wanName;

    @Keep2
    public String getNatEnabled() {
        return natEnabled;
    }

    @Keep2
    public String getWanName() {
        return wanName;
    }

    @Keep2
    public void setNatEnabled(String natEnabled) {
        this.natEnabled = natEnabled;
    }

    @Keep2
    public void setWanName(String wanName) {
        this.wanName = wanName;
    }
}
