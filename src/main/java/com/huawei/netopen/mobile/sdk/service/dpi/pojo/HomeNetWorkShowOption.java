/*
 * Lists the HomeNetworkEQ JSON keys a caller can pick for display, with each constant carrying its
 * key string.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

public enum HomeNetWorkShowOption {
    TIME_POINT("timePoint"), TX_BYTES("txBytes"), RX_BYTES("rxBytes"), AVER_TX_RATE(
        "averTxRate"),
    AVER_RX_RATE("averRxRate"), ONLINE_TIME("onlineTime");
    
    String value;
    
    HomeNetWorkShowOption(String value) {
        this.value = value;
    }
    
    /**
     * Scans values() in order and returns the first constant whose string equals the argument. It
     * returns null when none matches, which includes a null argument.
     */
    HomeNetWorkShowOption getHomeNetWorkShowOptionByValue(String value) {
        for (HomeNetWorkShowOption opt : values()) {
            if (opt.getValue().equals(value)) {
                return opt;
            }
        }
        return null;
    }
    
    /**
     * Marks this getter as the enum's JSON value, so fastjson2 writes a string such as "txBytes"
     * rather than the constant name TX_BYTES.
     */
    @JSONField(value = true)
    public String getValue() {
        return value;
    }
}
