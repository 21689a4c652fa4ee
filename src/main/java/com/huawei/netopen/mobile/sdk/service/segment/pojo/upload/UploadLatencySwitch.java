/*
 * Models the upstream latency switch as TRUE or FALSE, parsed from text by case-insensitive match.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.upload;

/**
 * 上行时延开关状态
 * 
 * 
 **/
public enum UploadLatencySwitch {
    TRUE("TRUE"),
    FALSE("FALSE");

    private String value;

    UploadLatencySwitch(String value) {
        this.value = value;
    }
    
    /**
     * 根据字符串创建上行时延开关状态
     * @param status 上行时延开关状态字符串
     * @return 上行时延开关状态
     */
    public static UploadLatencySwitch createUploadLatencySwitch(String status) {
        for (UploadLatencySwitch uploadLatencySwitch : values()) {
            // Unrecognized or null text returns null rather than FALSE, so callers must handle
            // null separately.
            if (uploadLatencySwitch.getValue().equalsIgnoreCase(status)) {
                return uploadLatencySwitch;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
