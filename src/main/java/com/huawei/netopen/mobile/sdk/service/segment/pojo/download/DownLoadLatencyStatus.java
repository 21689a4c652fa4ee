/*
 * Names the four states of a downstream latency check; createDownLoadLatencyStatus turns a status
 * string into its constant by case-insensitive text match.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.download;

/**
 * 下行方向时延检测状态
 **/
public enum DownLoadLatencyStatus {
    NOTSTARTED("NOTSTARTED"),
    TESTING("TESTING"),
    FINISHED("FINISHED"),
    FAILED("FAILED");

    private String value;

    DownLoadLatencyStatus(String value) {
        this.value = value;
    }

    /**
     * 根据字符串获取DownLoadLatencyStatus信息
     * @param status 状态字符串
     * @return DownLoadLatencyStatus实例
     */
    public static DownLoadLatencyStatus createDownLoadLatencyStatus(String status) {
        for (DownLoadLatencyStatus downLoadLatencyStatus : values()) {
            // equalsIgnoreCase is false for null, so null or unknown text falls through to the
            // null return; "finished" yields FINISHED.
            if (downLoadLatencyStatus.getValue().equalsIgnoreCase(status)) {
                return downLoadLatencyStatus;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
