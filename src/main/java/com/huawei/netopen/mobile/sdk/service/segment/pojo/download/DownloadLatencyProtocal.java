/*
 * Resolves the protocol of a downstream latency test, TCP or UDP, from its text or its position,
 * returning null for no match.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.download;

/**
 * 下行协议类型
 *
 * 
 **/
public enum DownloadLatencyProtocal {
    /**
     * 下载协议tcp
     */
    TCP("TCP"),
    /**
     * 下载协议udp
     */
     UDP("UDP");

    private String value;

    DownloadLatencyProtocal(String value) {
        this.value = value;
    }

    /**
     * 根据字符串获取下行协议类型
     * @param type 下行协议类型字符串
     * @return 下行协议类型
     */
    public static DownloadLatencyProtocal createDownloadLatencyProtocal(String type) {
        for (DownloadLatencyProtocal downLoadlatencyProtocal : values()) {
            // Comparison ignores case, so "udp" gives UDP; null never matches.
            if (downLoadlatencyProtocal.getValue().equalsIgnoreCase(type)) {
                return downLoadlatencyProtocal;
            }
        }
        return null;
    }
    
    /**
     * 根据索引获取下行协议类型
     * @param index 下行协议类型索引
     * @return 下行协议类型
     */
    public static DownloadLatencyProtocal createDownloadLatencyProtocalByindex(int index) {
        DownloadLatencyProtocal[] types = values();
        // Position is declaration order: 0 is TCP, 1 is UDP, and 2 or higher returns null. Adding
        // or reordering constants changes which index maps to which.
        if(index < types.length) {
            return types[index];
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
