package com.huawei.netopen.mobile.sdk.service.system.pojo;

import unnamed.Keep2;

/**
 * Nothing here ties queryValue to queryType or rejects null, so callers must set both
 * consistently.
 */
public class GetSceneDiagnosisFeatureParam {
    /**
     * 查询类型
     */
    private QueryType queryType;

    /**
     * 查询内容
     */
    private String queryValue;

    @Keep2
    public QueryType getQueryType() {
        return queryType;
    }

    @Keep2
    public void setQueryType(QueryType queryType) {
        this.queryType = queryType;
    }

    @Keep2
    public String getQueryValue() {
        return queryValue;
    }

    @Keep2
    public void setQueryValue(String queryValue) {
        this.queryValue = queryValue;
    }
}
