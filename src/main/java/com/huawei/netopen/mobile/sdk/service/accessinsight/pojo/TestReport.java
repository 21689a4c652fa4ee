package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import unnamed.Keep2;

/**
 * 宽带业务质量指标查询
 */
public class TestReport extends BriefTestReport {
    /**
     * Adds only testResult to what BriefTestReport holds.
     */
    private String testResult;

    @Keep2
    public String getTestResult() {
        return testResult;
    }

    @Keep2
    public void setTestResult(String testResult) {
        this.testResult = testResult;
    }
}
