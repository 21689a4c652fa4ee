/*
 * Turns upstream speed test switch text into TRUE or FALSE by case-insensitive match.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.upload;

/**
 * 上行测速开关
 *
 * 
 **/
public enum UploadSpeedTestSwitch {
    TRUE("TRUE"),
    FALSE("FALSE");

    private String value;

    private UploadSpeedTestSwitch(String value) {
        this.value = value;
    }
    
    /**
     * 创建上行速率开关类型
     * @param type 上行速率开关类型字符串
     * @return 上行速率开关类型
     */
    public static UploadSpeedTestSwitch createUploadSpeedTestSwitchType(String type) {
        for (UploadSpeedTestSwitch uploadSpeedTestSwitch : values()) {
            // Only "true" or "false" in some casing matches; null or other text yields null, not
            // FALSE.
            if (uploadSpeedTestSwitch.getValue().equalsIgnoreCase(type)) {
                return uploadSpeedTestSwitch;
            }
        }
        return null;
    }


    public String getValue() {
        return value;
    }
}
