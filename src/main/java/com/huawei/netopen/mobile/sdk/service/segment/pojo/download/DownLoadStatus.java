/*
 * Names the four states of a downstream speed test and converts status text into a constant by
 * case-insensitive match.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.download;

/**
 * 下行测速状态
 *
 */
public enum DownLoadStatus {
    NOTSTARTED("NOTSTARTED"),
    TESTING("TESTING"),
    FINISHED("FINISHED"),
    FAILED("FAILED");

    private String value;

    DownLoadStatus(String value) {
        this.value = value;
    }

    /**
     * 根据字符串获取DownLoadStatus信息
     * @param status 状态字符串
     * @return DownLoadStatus实例
     */
    public static DownLoadStatus createDownLoadStatus(String status) {
        for (DownLoadStatus downLoadStatus : values()) {
            // Null or unrecognized text matches nothing and yields null; "failed" yields FAILED.
            if (downLoadStatus.getValue().equalsIgnoreCase(status)) {
                return downLoadStatus;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
