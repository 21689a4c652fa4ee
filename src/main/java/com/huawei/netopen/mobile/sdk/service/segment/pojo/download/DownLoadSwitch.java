/*
 * Represents a downstream test switch as TRUE or FALSE constants parsed from text.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.download;

/**
 * 下行测速开关
 **/
public enum DownLoadSwitch {
    TRUE("TRUE"),
    FALSE("FALSE");

    private String value;

    DownLoadSwitch(String value) {
        this.value = value;
    }

    /**
     * 根据下行测速开关字符串获取DownLoadSwitch信息
     * @param status 状态字符串
     * @return DownLoadSwitch实例
     */
    public static DownLoadSwitch createDownLoadSwitch(String status) {
        for (DownLoadSwitch downLoadSwitch : values()) {
            // Matching ignores case, so "true" gives TRUE; any other text, including null, returns
            // null rather than FALSE.
            if (downLoadSwitch.getValue().equalsIgnoreCase(status)) {
                return downLoadSwitch;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
