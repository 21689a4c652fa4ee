package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import unnamed.Keep2;

/**
 * 配置wlan模块信息成功结果列表对象
 *
 */
public class SetWifiInfoSuccessInfo {
    /**
     * 成功节点ssidindex信息
     */
    private String ssidindex;

    /**
     * Stays null until set; the index is a string, as in SetWifiInfoFailInfo.
     */
    @Keep2
    public String getSsidindex() {
        return ssidindex;
    }

    @Keep2
    public void setSsidindex(String ssidindex) {
        this.ssidindex = ssidindex;
    }
}
