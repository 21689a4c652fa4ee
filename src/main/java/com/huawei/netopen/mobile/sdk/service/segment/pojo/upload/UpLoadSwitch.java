/*
 * Represents the upload test switch as TRUE or FALSE, parsed from text.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.upload;

/**
 * 上传开关
 *
 * 
 **/
public enum UpLoadSwitch {
    TRUE("TRUE"),
    FALSE("FALSE");

    private String value;

    UpLoadSwitch(String value) {
        this.value = value;
    }
    
    /**
     * 根据字符串创建上行速率开关状态
     * @param status 上行速率开关状态字符串
     * @return 上行速率开关状态
     */
    public static UpLoadSwitch createUpLoadSwitch(String status) {
        for (UpLoadSwitch upLoadSwitch : values()) {
            // Case is ignored, so "TRUE" and "true" both give TRUE; any other text, null included,
            // returns null.
            if (upLoadSwitch.getValue().equalsIgnoreCase(status)) {
                return upLoadSwitch;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
