/*
 * Summarises one test record: its id, overview result text, test time, test type and the identity
 * of the user it belongs to. All properties are mutable and exposed through @Keep accessors.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 简略信息
 *
 */
public class BriefTestReport {
    /**
     * 测试记录id
     */
    private String recordId;
    /**
     * 测试结果
     */
    private String testResultOverView;
    /**
     * 测试时间
     */
    private long testTime;
    /**
     * 测试类型
     */
    private String testType;
    /**
     * 测试结果所属用户标识
     */
    private String userIdentity;

    @Keep
    public String getRecordId() {
        return recordId;
    }

    @Keep
    public String getTestResultOverView() {
        return testResultOverView;
    }

    @Keep
    public long getTestTime() {
        // testTime is a primitive long, so a report whose time was never set returns 0. That value
        // cannot be told apart from a real zero.
        return testTime;
    }

    @Keep
    public String getTestType() {
        return testType;
    }

    @Keep
    public String getUserIdentity() {
        return userIdentity;
    }

    /**
     * recordId is the same identifier that DeleteRecord carries when a deletion reports success or
     * failure per record.
     */
    @Keep
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    @Keep
    public void setTestResultOverView(String testResultOverView) {
        this.testResultOverView = testResultOverView;
    }

    @Keep
    public void setTestTime(long testTime) {
        this.testTime = testTime;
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
