/*
 * Filter for listing test reports. It combines the inherited time range with paging (offset,
 * limit), a test type and a user identity. offset and limit are primitive ints, so both default to
 * 0. Neither is bounds-checked, and negative values are stored as given.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * GetTestReportFilter
 *
 */
public class GetTestReportFilter extends TimeFilter {
    /**
     * 起始条目
     */
    private int offset;
    /**
     * 查询条目数
     */
    private int limit;
    /**
     * 测试类型
     */
    private String testType;
    /**
     * 用户唯一标识
     */
    private String userIdentity;

    /**
     * Returns 0 when setLimit was never called, which is the int default.
     */
    @Keep
    public int getLimit() {
        return limit;
    }

    @Keep
    public int getOffset() {
        return offset;
    }

    /**
     * testType and userIdentity share their names with the properties of BriefTestReport, so
     * values read from a report can filter further queries.
     */
    @Keep
    public String getTestType() {
        return testType;
    }

    @Keep
    public String getUserIdentity() {
        return userIdentity;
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
    public void setTestType(String testType) {
        this.testType = testType;
    }

    @Keep
    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }
}
