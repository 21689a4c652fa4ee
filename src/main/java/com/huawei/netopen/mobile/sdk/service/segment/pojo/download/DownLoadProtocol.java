/*
 * Maps downstream test protocol text or a position to TCP or UDP, returning null when the text or
 * position matches nothing.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.download;

/**
 * 下行协议
 *
 */
public enum DownLoadProtocol {
    /**
     * tcp协议
     */
    TCP("TCP"),
    /**
     * UDP协议
     */
    UDP("UDP");

    private String value;

    private DownLoadProtocol(String value) {
        this.value = value;
    }
    /**
     * 根据下行协议字符串获取DownLoadProtocol信息
     * @param type 下行协议字符串
     * @return DownLoadProtocol实例
     */
    public static DownLoadProtocol createDownLoadProtocol(String type) {
        for (DownLoadProtocol downLoadProtocol : values()) {
            // Matching is case-insensitive, so "tcp" gives TCP; null input never matches and
            // yields null.
            if (downLoadProtocol.getValue().equalsIgnoreCase(type)) {
                return downLoadProtocol;
            }
        }
        return null;
    }
    /**
     * 根据位置获取DownLoadProtocol信息
     * @param index 下行协议位置索引
     * @return DownLoadProtocol实例
     */
    public static DownLoadProtocol createDownLoadProtocolByindex(int index) {
        DownLoadProtocol[] types = values();
        // Position follows declaration order: 0 gives TCP, 1 gives UDP, and 2 or more returns
        // null. Reordering the constants changes this mapping.
        if(index < types.length) {
            return types[index];
        }
        
        return null;
    }
    public String getValue() {
        return value;
    }
}
