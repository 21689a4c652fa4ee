/*
 * Resolves the downstream latency tool, PING or IPERF, from its text or from its declaration
 * position, returning null when nothing matches.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.download;

/**
 * 下行工具类型
 * 
 * 
 **/
public enum DownloadLatencyTool {
    /**
     * ping工具
     */
    PING("PING"),
    /**
     * iperf工具
     */
    IPERF("IPERF");

    private String value;

    DownloadLatencyTool(String value) {
        this.value = value;
    }
    /**
     * 创建下行工具类型
     * @param type 下行工具类型字符串
     * @return 下行工具类型
     */
    public static DownloadLatencyTool createDownloadLatencyTool(String type) {
        for (DownloadLatencyTool downloadLatencyTool : values()) {
            // The text comparison ignores case, so "ping" gives PING; null input gives null.
            if (downloadLatencyTool.getValue().equalsIgnoreCase(type)) {
                return downloadLatencyTool;
            }
        }
        return null;
    }
    
    /**
     * 创建下行工具类型
     * @param index 下行工具类型索引
     * @return 下行工具类型
     */
    public static DownloadLatencyTool createDownloadLatencyToolByindex(int index) {
        DownloadLatencyTool[] types = values();
        // Index 0 is PING, 1 is IPERF, and 2 or more returns null. These positions depend on the
        // order of the constants.
        if(index < types.length) {
            return types[index];
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
