/*
 * Resolves the downstream speed test tool, IPERF, pktgen or HTTP, from text.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.download;

/**
 * 下行测速工具
 *
 * 
 **/
public enum DownloadSpeedTestTool {
    IPERF("IPERF"),
    PKTGEN("pktgen"),
    HTTP("HTTP");

    private String value;

    private DownloadSpeedTestTool(String value) {
        this.value = value;
    }

    /**
     * 根据字符串创建下行工具类型
     * @param type 下行工具类型字符串
     * @return 下行工具类型
     */
    public static DownloadSpeedTestTool createDownloadSpeedTestToolType(String type) {
        for (DownloadSpeedTestTool downloadSpeedTestTool : values()) {
            // Matching ignores case, so "PKTGEN" finds PKTGEN even though its stored text is
            // lowercase, and getValue returns that lowercase text. Unknown or null input yields
            // null.
            if (downloadSpeedTestTool.getValue().equalsIgnoreCase(type)) {
                return downloadSpeedTestTool;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
