/*
 * Request parameters for a perceived-quality degradation event query, written to JSON with
 * hyphenated keys for the times, object name, period type and event type. The two constructors
 * copy times, paging and source object from a filter, and only the QualityStatisticsFilter one
 * also derives periodType from its Period. Java picks the constructor by the argument's static
 * type, so a QualityStatisticsFilter held in a QualityIncidentFilter variable goes through the
 * second constructor and leaves periodType null.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

/**
 * 用户感知劣化事件查询参数
 *
 */
public class QueryPoorQualityEventParam {
    private long startTime;

    private long endTime;

    private int limit;

    private String objectName;

    private int offset;

    private String periodType;

    private String eventType;

    public QueryPoorQualityEventParam() {
    }

    /**
     * Virtual calls to getLimit and getOffset return the statistics filter's own paging fields,
     * not the parent's.
     */
    public QueryPoorQualityEventParam(QualityStatisticsFilter filter) {
        this.startTime = filter.getStartTime();
        this.endTime = filter.getEndTime();
        this.limit = filter.getLimit();
        // The filter's sourceObjects string becomes objectName, written as "object-name".
        this.objectName = filter.getSourceObjects();
        this.offset = filter.getOffset();
        // Maps the Period to a string; for example, WEEK gives "weekly" and a null period gives
        // "daily".
        this.periodType = getNorthPeriodValue(filter.getPeriod());
    }

    /**
     * Leaves periodType and eventType null; setters must fill them if the request needs them.
     */
    public QueryPoorQualityEventParam(QualityIncidentFilter filter) {
        this.startTime = filter.getStartTime();
        this.endTime = filter.getEndTime();
        this.limit = filter.getLimit();
        this.objectName = filter.getSourceObjects();
        this.offset = filter.getOffset();
    }

    /**
     * WEEK maps to "weekly", MONTH to "monthly"; null and any other constant fall back to "daily",
     * so the result is never null.
     */
    private String getNorthPeriodValue(Period period) {
        if (period == null) {
            return "daily";
        }
        switch (period) {
            case WEEK:
                return "weekly";
            case MONTH:
                return "monthly";
            default:
                return "daily";
        }
    }

    /**
     * Limit and offset have no JSONField and serialize under their plain names; the other
     * properties use hyphenated keys.
     */
    @JSONField(name = "end-time")
    public long getEndTime() {
        return endTime;
    }

    @JSONField(name = "event-type")
    public String getEventType() {
        return eventType;
    }

    @Keep
    public int getLimit() {
        return limit;
    }

    @JSONField(name = "object-name")
    public String getObjectName() {
        return objectName;
    }

    @Keep
    public int getOffset() {
        return offset;
    }

    @JSONField(name = "period-type")
    public String getPeriodType() {
        return periodType;
    }

    @JSONField(name = "start-time")
    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Keep
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    @Keep
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
