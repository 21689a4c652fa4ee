/*
 * Resolves the upstream speed test tool, IPERF, pktgen or HTTP, from text.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.upload;

/**
 * 上行测速工具
 *
 * 
 **/
public enum UploadSpeedTestTool {
    IPERF("IPERF"),
    PKTGEN("pktgen"),
    HTTP("HTTP");

    private String value;

    private UploadSpeedTestTool(String value) {
        this.value = value;
    }
    /**
     * 创建上行速率测工具类型
     * @param type 上行速率测工具类型字符串
     * @return 上行速率测工具类型
     */
    public static UploadSpeedTestTool createUploadSpeedTestToolType(String type) {
        for (UploadSpeedTestTool uploadSpeedTestTool : values()) {
            // Case is ignored, so "PKTGEN" finds PKTGEN even though its stored text is lowercase,
            // which getValue returns. Unknown or null input yields null.
            if (uploadSpeedTestTool.getValue().equalsIgnoreCase(type)) {
                return uploadSpeedTestTool;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
