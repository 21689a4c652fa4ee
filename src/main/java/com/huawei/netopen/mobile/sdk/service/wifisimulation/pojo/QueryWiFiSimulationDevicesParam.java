/*
 * Holds the count and offset for paging through a device query, plus a business flag.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;

@Data
public class QueryWiFiSimulationDevicesParam {
    /**
     * 查询设备的数量
     */
    private int limit;
    /**
     * 查询设备的偏移量
     */
    private int offset;

    boolean business;
}
