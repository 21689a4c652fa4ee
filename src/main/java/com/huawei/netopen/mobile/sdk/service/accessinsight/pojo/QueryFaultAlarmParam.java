package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import unnamed.Keep2;

/**
 * 故障告警查询
 */
public class QueryFaultAlarmParam {
    /**
     * Without any setter call, limit is 10, offset 0 and sort "ASC". The setters accept any value.
     */
    private int limit = 10;

    private int offset;

    private String sort = "ASC";

    @Keep2
    public int getLimit() {
        return limit;
    }

    @Keep2
    public int getOffset() {
        return offset;
    }

    @Keep2
    public String getSort() {
        return sort;
    }

    @Keep2
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Keep2
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Keep2
    public void setSort(String sort) {
        this.sort = sort;
    }
}
