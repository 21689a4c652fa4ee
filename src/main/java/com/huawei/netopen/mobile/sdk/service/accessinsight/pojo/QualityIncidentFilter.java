package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import unnamed.Keep2;

/**
 * 查询劣化事件-请求参数
 *
 */
public class QualityIncidentFilter extends TimeFilter {
    /**
     * limit and offset default to 0 and are never checked. QueryPoorQualityEventParam copies
     * sourceObjects into its objectName.
     */
    private int limit;

    private int offset;

    private String sourceObjects;

    @Keep2
    public int getLimit() {
        return limit;
    }

    @Keep2
    public int getOffset() {
        return offset;
    }

    @Keep2
    public String getSourceObjects() {
        return sourceObjects;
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
    public void setSourceObjects(String sourceObjects) {
        this.sourceObjects = sourceObjects;
    }
}
