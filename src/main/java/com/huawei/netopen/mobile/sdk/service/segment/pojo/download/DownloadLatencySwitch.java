/*
 * Models the downstream latency test switch as TRUE or FALSE and parses it from text.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.download;

/**
 * 下行开关
 *
 * 
 **/
public enum DownloadLatencySwitch {

    /**
     * 下行开关为true
     */
    TRUE("TRUE"),
    
    /**
     * 下行开关为false
     */
    FALSE("FALSE");

    private String value;

    DownloadLatencySwitch(String value) {
        this.value = value;
    }

    /**
     * 创建下行开关类型
     * @param status 下行开关类型字符串
     * @return 下行开关类型
     */
    public static DownloadLatencySwitch createDownloadLatencySwitch(String status) {
        for (DownloadLatencySwitch downloadLatencySwitch : values()) {
            // Matching is case-insensitive, so "false" yields FALSE. Unrecognized or null text
            // yields null, so callers cannot treat a null result as FALSE.
            if (downloadLatencySwitch.getValue().equalsIgnoreCase(status)) {
                return downloadLatencySwitch;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }

}
