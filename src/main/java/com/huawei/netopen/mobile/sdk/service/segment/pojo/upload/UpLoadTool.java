/*
 * Lists upload test tools and resolves one from its text or its declaration position, returning
 * null when nothing matches.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.upload;

/**
 * 上传工具类型
 *
 * 
 **/
public enum UpLoadTool {
    IPERF("IPERF"),
    PKTGEN("pktgen"),
    HTTP("HTTP"),
    SPEEDT("speedt"),
    FTP("FTP"),
    IPERF_CLIENT("iperf_client");
    private final String value;

    private UpLoadTool(String value) {
        this.value = value;
    }

    /**
     * 根据字符串创建上行速率工具类型
     * @param type 上行速率工具类型字符串
     * @return 上行速率工具类型
     */
    public static UpLoadTool createUpLoadTool(String type) {
        for (UpLoadTool upLoadTool : values()) {
            // Stored texts mix case, but matching ignores it, so "FTP" or "ftp" gives FTP.
            if (upLoadTool.getValue().equalsIgnoreCase(type)) {
                return upLoadTool;
            }
        }
        return null;
    }

    /**
     * 根据索引创建上行速率工具类型
     * @param index 上行速率工具类型索引
     * @return 上行速率工具类型
     */
    public static UpLoadTool createUpLoadToolByindex(int index) {
        UpLoadTool[] types = values();
        // Positions follow declaration order, IPERF at 0 through IPERF_CLIENT at 5; 6 or higher
        // returns null.
        if(index < types.length) {
            return types[index];
        }
        
        return null;
    }
    public String getValue() {
        return value;
    }
}
