/*
 * Turns downstream speed test switch text into the TRUE or FALSE constant by case-insensitive
 * match.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.download;

/**
 * 下行开关状态
 *
 * 
 **/
public enum DownloadSpeedTestSwitch {
    TRUE("TRUE"),
    FALSE("FALSE");

    private String value;

    private DownloadSpeedTestSwitch(String value) {
        this.value = value;
    }
    
    /**
     * 根据字符串判断下行开关类型
     * @param status 下行开关类型字符串
     * @return 下行开关类型
     */
    public static DownloadSpeedTestSwitch createDownloadSpeedTestSwitch(String status) {
        for (DownloadSpeedTestSwitch downloadSpeedTestSwitch : values()) {
            // Only "true" or "false" in some casing matches; null or other text yields null, not
            // FALSE.
            if (downloadSpeedTestSwitch.getValue().equalsIgnoreCase(status)) {
                return downloadSpeedTestSwitch;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
