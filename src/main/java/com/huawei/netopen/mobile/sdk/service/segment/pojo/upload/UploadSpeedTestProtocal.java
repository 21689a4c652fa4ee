/*
 * Parses the upstream speed test protocol from text into TCP or UDP by case-insensitive match on
 * each constant's stored text.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.upload;

/**
 * 上行测速协议
 * 
 * 
 **/
public enum UploadSpeedTestProtocal {
    TCP("TCP"),
    UDP("UDP");

    private String value;

    private UploadSpeedTestProtocal(String value) {
        this.value = value;
    }
    
    /**
     * 根据字符串创建上行速率协议
     * @param type 上行速率协议字符串
     * @return 上行速率协议
     */
    public static UploadSpeedTestProtocal createUploadSpeedTestProtocal(String type) {
        for (UploadSpeedTestProtocal uploadSpeedTestProtocal : values()) {
            // Null or unknown text falls through to null; "Udp" gives UDP.
            if (uploadSpeedTestProtocal.getValue().equalsIgnoreCase(type)) {
                return uploadSpeedTestProtocal;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
