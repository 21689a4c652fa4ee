/*
 * Names the four states of an upstream latency check and maps status text to its constant by
 * case-insensitive match.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.upload;

/**
 * UploadVector 上行方向时延检测状态
 **/
public enum UpLoadLatencyStatus {
    NOTSTARTED("NOTSTARTED"),
    TESTING("TESTING"),
    FINISHED("FINISHED"),
    FAILED("FAILED");

    private String value;

    UpLoadLatencyStatus(String value) {
        this.value = value;
    }

    /**
     * 根据字符串创建上行方向时延状态
     * @param status 上行方向时延状态字符串
     * @return 上行方向时延状态
     */
    public static UpLoadLatencyStatus createUpLoadLatencyStatus(String status) {
        for (UpLoadLatencyStatus upLoadLatencyStatus : values()) {
            // Null or unknown text never matches, so the method returns null; "Testing" yields
            // TESTING.
            if (upLoadLatencyStatus.getValue().equalsIgnoreCase(status)) {
                return upLoadLatencyStatus;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
