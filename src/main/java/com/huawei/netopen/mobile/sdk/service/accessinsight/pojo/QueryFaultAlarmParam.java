/*
 * Paging and sort settings for a fault alarm query, with defaults of 10 items, offset 0 and sort
 * "ASC" when nothing is set.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 故障告警查询
 */
public class QueryFaultAlarmParam {
    /**
     * Defaults to 10; any value passed to setLimit replaces it without range checks.
     */
    private int limit = 10;

    private int offset;

    /**
     * Defaults to "ASC"; setSort accepts any string.
     */
    private String sort = "ASC";

    @Keep
    public int getLimit() {
        return limit;
    }

    @Keep
    public int getOffset() {
        return offset;
    }

    @Keep
    public String getSort() {
        return sort;
    }

    @Keep
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Keep
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Keep
    public void setSort(String sort) {
        this.sort = sort;
    }
}
