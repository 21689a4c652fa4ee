/*
 * Binds the NATEnabled and WANName keys of a fastjson2 payload to two string fields with @Keep
 * pass-through accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

public class WanInformation {
    /**
     * NATEnabled is kept as text, not a boolean, so whatever flag string arrives is returned
     * unchanged.
     */
    @JSONField(name = "NATEnabled")
    private String natEnabled;
    @JSONField(name = "WANName")
    private String wanName;

    @Keep
    public String getNatEnabled() {
        return natEnabled;
    }

    @Keep
    public String getWanName() {
        return wanName;
    }

    @Keep
    public void setNatEnabled(String natEnabled) {
        this.natEnabled = natEnabled;
    }

    @Keep
    public void setWanName(String wanName) {
        this.wanName = wanName;
    }
}
