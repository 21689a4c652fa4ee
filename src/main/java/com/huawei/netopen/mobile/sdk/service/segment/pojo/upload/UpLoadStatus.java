/*
 * Names the four states of an upstream speed test and converts status text into a constant.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.upload;

/**
 * UploadVector 上行测速状态
 **/
public enum UpLoadStatus {
    NOTSTARTED("NOTSTARTED"),
    TESTING("TESTING"),
    FINISHED("FINISHED"),
    FAILED("FAILED");

    private String value;

    UpLoadStatus(String value) {
        this.value = value;
    }

    /**
     * 根据字符串创建上行速率状态
     * @param status 上行速率状态字符串
     * @return 上行速率状态
     */
    public static UpLoadStatus createUpLoadStatus(String status) {
        for (UpLoadStatus upLoadStatus : values()) {
            // Comparison ignores case, so "notstarted" yields NOTSTARTED; null or unknown text
            // yields null.
            if (upLoadStatus.getValue().equalsIgnoreCase(status)) {
                return upLoadStatus;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
