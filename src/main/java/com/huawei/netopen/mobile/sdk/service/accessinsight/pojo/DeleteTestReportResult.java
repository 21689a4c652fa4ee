/*
 * Splits the outcome of deleting test reports into two lists of DeleteRecord, one for failures and
 * one for successes. Both lists are null until set, so callers must check for null before
 * iterating.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import java.util.List;

import androidx.annotation.Keep;

/**
 * DeleteTestReportResult
 *
 */
public class DeleteTestReportResult {
    /**
     * 删除失败列表
     */
    private List<DeleteRecord> failureRecordList;
    /**
     * 删除成功列表
     */
    private List<DeleteRecord> successRecordList;

    @Keep
    public List<DeleteRecord> getFailureRecordList() {
        return failureRecordList;
    }

    @Keep
    public List<DeleteRecord> getSuccessRecordList() {
        return successRecordList;
    }

    /**
     * Stores the given list reference directly. Later changes to that list show through
     * getFailureRecordList.
     */
    @Keep
    public void setFailureRecordList(List<DeleteRecord> failureRecordList) {
        this.failureRecordList = failureRecordList;
    }

    @Keep
    public void setSuccessRecordList(List<DeleteRecord> successRecordList) {
        this.successRecordList = successRecordList;
    }
}
