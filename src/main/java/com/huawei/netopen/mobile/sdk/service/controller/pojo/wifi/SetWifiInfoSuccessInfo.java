/*
 * Holds the ssidindex of one entry that was configured successfully; its accessors carry @Keep so
 * code shrinking keeps them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import androidx.annotation.Keep;

/**
 * 配置wlan模块信息成功结果列表对象
 *
 */
public class SetWifiInfoSuccessInfo {
    /**
     * 成功节点ssidindex信息
     */
    private String ssidindex;

    @Keep
    public String getSsidindex() {
        return ssidindex;
    }

    @Keep
    public void setSsidindex(String ssidindex) {
        this.ssidindex = ssidindex;
    }
}
