/*
 * Adds paging (limit, offset) and a source-object string to the start and end times inherited from
 * TimeFilter. QueryPoorQualityEventParam reads these through the getters and copies sourceObjects
 * into its objectName.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 查询劣化事件-请求参数
 *
 */
public class QualityIncidentFilter extends TimeFilter {
    /**
     * Limit and offset default to 0 until set; nothing here enforces a range.
     */
    private int limit;

    private int offset;

    private String sourceObjects;

    @Keep
    public int getLimit() {
        return limit;
    }

    @Keep
    public int getOffset() {
        return offset;
    }

    @Keep
    public String getSourceObjects() {
        return sourceObjects;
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
    public void setSourceObjects(String sourceObjects) {
        this.sourceObjects = sourceObjects;
    }
}
