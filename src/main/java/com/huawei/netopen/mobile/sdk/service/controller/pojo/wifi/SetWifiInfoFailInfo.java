/*
 * Holds one failed entry of a WLAN configuration result: which ssidindex failed and why. Every
 * accessor carries @Keep, so code shrinking keeps them and they stay reachable by name.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import androidx.annotation.Keep;

/**
 * 配置wlan模块信息失败结果列表对象
 *
 */
public class SetWifiInfoFailInfo {
    /**
     * 字节点信息
     */
    private String ssidindex;

    /**
     * 失败原因
     */
    private String failedReason;

    @Keep
    public String getFailedReason() {
        return failedReason;
    }

    @Keep
    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    @Keep
    public String getSsidindex() {
        return ssidindex;
    }

    @Keep
    public void setSsidindex(String ssidindex) {
        this.ssidindex = ssidindex;
    }
}
