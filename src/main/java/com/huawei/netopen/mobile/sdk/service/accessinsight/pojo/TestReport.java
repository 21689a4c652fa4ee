/*
 * Extends BriefTestReport with one more string, the test result, with Keep on both accessors.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 宽带业务质量指标查询
 */
public class TestReport extends BriefTestReport {
    private String testResult;

    @Keep
    public String getTestResult() {
        return testResult;
    }

    @Keep
    public void setTestResult(String testResult) {
        this.testResult = testResult;
    }
}
