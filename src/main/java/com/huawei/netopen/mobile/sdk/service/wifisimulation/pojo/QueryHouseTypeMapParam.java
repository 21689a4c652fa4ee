/*
 * Paging query with integer limit and offset plus a filter object.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;

@Data
public class QueryHouseTypeMapParam {
    private int limit;
    private int offset;
    private QueryHouseTypeMapParamFilter filter;

    /**
     * Sets all three fields at once.
     */
    public QueryHouseTypeMapParam(int limit, int offset, QueryHouseTypeMapParamFilter filter) {
        this.limit = limit;
        this.offset = offset;
        this.filter = filter;
    }

    /**
     * Leaves limit and offset at zero and filter null.
     */
    public QueryHouseTypeMapParam() {
    }
}
