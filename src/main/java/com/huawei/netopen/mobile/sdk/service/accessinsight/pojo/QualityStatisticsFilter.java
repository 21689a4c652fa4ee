/*
 * Adds a Period and a sort string to the incident filter, and overrides the paging accessors so
 * they use this class's own fields. QueryPoorQualityEventParam turns the Period into a period-type
 * string.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 劣化事件统计-请求参数
 *
 */
public class QualityStatisticsFilter extends QualityIncidentFilter {
    private Period period;

    private String sort;

    /**
     * Shadows the parent's offset and limit: the overridden getters and setters use these fields,
     * so the parent's fields stay 0 on an instance of this class, and virtual calls to getLimit or
     * getOffset still return the values set here.
     */
    private int offset;

    private int limit;

    @Keep
    @Override
    public int getLimit() {
        return limit;
    }

    @Keep
    @Override
    public int getOffset() {
        return offset;
    }

    @Keep
    public Period getPeriod() {
        return period;
    }

    @Keep
    public String getSort() {
        return sort;
    }

    @Keep
    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Keep
    @Override
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Keep
    public void setPeriod(Period period) {
        this.period = period;
    }

    @Keep
    public void setSort(String sort) {
        this.sort = sort;
    }
}
