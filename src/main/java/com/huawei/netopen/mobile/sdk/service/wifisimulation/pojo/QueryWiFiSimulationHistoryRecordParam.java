/*
 * Pairs the paging count and offset for a history-record query with a filter that builds its own
 * query string.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;

@Data
public class QueryWiFiSimulationHistoryRecordParam {
    private int limit;
    private int offset;
    private QueryWiFiSimulationHistoryRecordParamFilter filter;
}
