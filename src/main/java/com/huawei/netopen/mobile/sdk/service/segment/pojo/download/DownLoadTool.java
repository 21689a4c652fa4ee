/*
 * Lists the tools a downstream test can use and resolves one from its text or from its declaration
 * position, returning null when neither matches.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.download;

/**
 * 下行工具类型
 *
 */
public enum DownLoadTool {
    /**
     * 工具iperf
     */
    IPERF("IPERF"),
    /**
     * 工具pktgen
     */
    PKTGEN("pktgen"),
    /**
     * 工具http
     */
    HTTP("HTTP"),
    /**
     * 工具speedt
     */
    SPEEDT("speedt"),
    /**
     * 工具FTP
     */
    FTP("FTP"),
    /**
     * 工具iperf_CLIENT
     */
    IPERF_CLIENT("iperf_client"),
    /**
     * 工具PRBS_ACC
     */
    PRBS_ACC("prbs_acc");

    private final String value;

    private DownLoadTool(String value) {
        this.value = value;
    }

    /**
     * 根据下行工具类型创建DownLoadTool对象
     * @param type 下行工具类型
     * @return DownLoadTool实例
     */
    public static DownLoadTool createDownLoadTool(String type) {
        for (DownLoadTool downLoadTool : values()) {
            // Stored texts mix upper and lower case, but matching ignores case: "PKTGEN" finds
            // PKTGEN, whose getValue still returns "pktgen".
            if (downLoadTool.getValue().equalsIgnoreCase(type)) {
                return downLoadTool;
            }
        }
        return null;
    }

    /**
     * 根据下行工具类型创建DownLoadTool对象
     * @param index 下行工具类型索引
     * @return DownLoadTool实例
     */
    public static DownLoadTool createDownLoadToolByindex(int index) {
        DownLoadTool[] types = values();
        // Index follows declaration order, IPERF at 0 through PRBS_ACC at 6; 7 or more returns
        // null. Inserting a constant shifts every later index.
        if(index < types.length) {
            return types[index];
        }
        
        return null;
        }
    public String getValue() {
        return value;
    }
}
