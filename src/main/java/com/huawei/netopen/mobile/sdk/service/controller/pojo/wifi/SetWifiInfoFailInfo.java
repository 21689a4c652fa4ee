package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import unnamed.Keep2;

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

    /**
     * Both fields stay null until set. The SSID index is kept as a string, as in
     * SetWifiInfoSuccessInfo.
     */
    @Keep2
    public String getFailedReason() {
        return failedReason;
    }

    @Keep2
    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    @Keep2
    public String getSsidindex() {
        return ssidindex;
    }

    @Keep2
    public void setSsidindex(String ssidindex) {
        this.ssidindex = ssidindex;
    }
}
