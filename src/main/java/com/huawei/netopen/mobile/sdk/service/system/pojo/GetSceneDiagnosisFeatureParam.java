/*
 * Pairs a QueryType with a free-text query value for a scene diagnosis feature lookup.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import androidx.annotation.Keep;

public class GetSceneDiagnosisFeatureParam {
    /**
     * 查询类型
     */
    private QueryType queryType;

    /**
     * 查询内容
     */
    private String queryValue;

    @Keep
    public QueryType getQueryType() {
        return queryType;
    }

    @Keep
    public void setQueryType(QueryType queryType) {
        this.queryType = queryType;
    }

    @Keep
    public String getQueryValue() {
        return queryValue;
    }

    /**
     * The value is stored as given, with no check that it suits the chosen query type; both fields
     * start as null.
     */
    @Keep
    public void setQueryValue(String queryValue) {
        this.queryValue = queryValue;
    }
}
