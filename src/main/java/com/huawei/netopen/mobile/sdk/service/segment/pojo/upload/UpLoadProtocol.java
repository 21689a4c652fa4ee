/*
 * Resolves the upload protocol, TCP or UDP, from text or from declaration position, returning null
 * when neither matches.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.upload;

/**
 * 上传协议类型
 *
 * 
 **/
public enum UpLoadProtocol {
    TCP("TCP"),
    UDP("UDP");

    private String value;

    private UpLoadProtocol(String value) {
        this.value = value;
    }
    
    /**
     * 根据字符串创建UpLoadProtocol
     * @param type 上行协议类型字符串
     * @return UpLoadProtocol
     */
    public static UpLoadProtocol createUpLoadProtocol(String type) {
        for (UpLoadProtocol upLoadProtocol : values()) {
            // Matching is case-insensitive, so "udp" gives UDP; null input gives null.
            if (upLoadProtocol.getValue().equalsIgnoreCase(type)) {
                return upLoadProtocol;
            }
        }
        return null;
    }
    
    /**
     * 根据索引创建UpLoadProtocol
     * @param index 上行协议索引
     * @return UpLoadProtocol
     */
    public static UpLoadProtocol createUpLoadProtocolByindex(int index) {
        UpLoadProtocol[] types = values();
        // Index 0 gives TCP and 1 gives UDP; 2 or above returns null. Reordering the constants
        // would change this mapping.
        if(index < types.length) {
            return types[index];
        }
        
        return null;
    }
    
    public String getValue() {
        return value;
    }
}
