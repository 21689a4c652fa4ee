/*
 * Lists the TerminalNetEQ JSON keys a caller can select, one constant per key. fastjson2
 * serializes each constant as its key string.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

public enum TerminalNetShowOption {
    DEVICE_NAME("deviceName"), GATEWAY_MAC("gatewayMac"), IS_AP("isAP"), MAC("mac"), ONLINE_TIME("onlineTime"), R_BYTES(
        "rBytes"),
    R_RATE("rRate"), S_BYTES("sBytes"), S_RATE("sRate"), STATUS("status"), TIME_POINT("timePoint");

    String value;

    TerminalNetShowOption(String value) {
        this.value = value;
    }

    /**
     * Makes fastjson2 write the key string, such as "isAP", instead of the constant name.
     */
    @JSONField(value = true)
    public String getValue() {
        return value;
    }
}
