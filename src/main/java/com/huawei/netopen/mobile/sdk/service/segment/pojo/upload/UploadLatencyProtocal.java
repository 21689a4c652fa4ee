/*
 * Resolves the upload latency protocol, TCP or UDP, from text or from position, returning null on
 * no match.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.upload;

/**
 * 上传时延协议
 *
 * 
 **/
public enum UploadLatencyProtocal {
    /**
     * 上传协议tcp
     */
    TCP("TCP"),
    /**
     * 上传协议udp
     */
    UDP("UDP");

    private String value;

    UploadLatencyProtocal(String value) {
        this.value = value;
    }

    
    /**
     * 创建上传时延协议对象
     * @param type 上传时延协议字符串
     * @return 上传时延协议
     */
    public static UploadLatencyProtocal createUploadLatencyProtocal(String type) {
        for (UploadLatencyProtocal uploadLatencyProtocal : values()) {
            // Matching ignores case, so "tcp" gives TCP; null never matches and yields null.
            if (uploadLatencyProtocal.getValue().equalsIgnoreCase(type)) {
                return uploadLatencyProtocal;
            }
        }
        return null;
    }
    
    /**
     * 创建上传时延协议对象
     * @param index 上传时延协议索引
     * @return 上传时延协议
     */
    public static UploadLatencyProtocal createUploadLatencyProtocalByindex(int index) {
        UploadLatencyProtocal[] types = values();
        // Index 0 is TCP, 1 is UDP, and 2 or more returns null. Adding or reordering constants
        // changes which index maps to which.
        if(index < types.length) {
            return types[index];
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
