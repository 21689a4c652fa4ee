/*
 * Parses the downstream speed test protocol from text into TCP or UDP by case-insensitive match
 * against each constant's stored text.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.download;

/**
 * 下行协议类型
 *
 * 
 **/
public enum DownloadSpeedTestProtocal {
    TCP("TCP"),
    UDP("UDP");

    private String value;

    private DownloadSpeedTestProtocal(String value) {
        this.value = value;
    }
    
    /**
     * 根据字符串创建协议类型
     * @param type 协议类型类型字符串
     * @return 协议类型
     */
    public static DownloadSpeedTestProtocal createDownloadSpeedTestProtocal(String type) {
        for (DownloadSpeedTestProtocal downloadSpeedTestProtocal : values()) {
            // Case is ignored, so "Tcp" gives TCP; null or any other text falls through to the
            // null return.
            if (downloadSpeedTestProtocal.getValue().equalsIgnoreCase(type)) {
                return downloadSpeedTestProtocal;
            }
        }
        return null;
    }
    
    public String getValue() {
        return value;
    }
}
