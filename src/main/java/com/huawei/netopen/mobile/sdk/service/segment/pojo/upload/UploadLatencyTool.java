/*
 * Resolves the upstream latency tool, PING or IPERF, from text or from declaration position,
 * returning null on no match.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.upload;

/**
 * 上行时延工具类型
 * 
 * 
 **/
public enum UploadLatencyTool {
    PING("PING"),
    IPERF("IPERF");

    private String value;

    UploadLatencyTool(String value) {
        this.value = value;
    }

    /**
     * 根据字符串创建上行时延工具类型
     * @param type 上行时延工具类型字符串
     * @return 上行时延工具类型
     */
    public static UploadLatencyTool createUploadLatencyTool(String type) {
        for (UploadLatencyTool uploadLatencyTool : values()) {
            // Matching is case-insensitive, so "iperf" gives IPERF; null input yields null.
            if (uploadLatencyTool.getValue().equalsIgnoreCase(type)) {
                return uploadLatencyTool;
            }
        }
        return null;
    }
    
    /**
     * 根据索引创建上行时延工具类型
     * @param index 上行时延工具类型索引
     * @return 上行时延工具类型
     */
    public static UploadLatencyTool createUploadLatencyToolByindex(int index) {
        UploadLatencyTool[] types = values();
        // Index 0 is PING and 1 is IPERF; 2 or higher returns null. The order of the constants
        // defines these indexes.
        if(index < types.length) {
            return types[index];
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
