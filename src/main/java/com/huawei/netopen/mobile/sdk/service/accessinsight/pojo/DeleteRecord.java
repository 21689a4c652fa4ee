/*
 * Pairs a test record id with an error code. Instances fill the success and failure lists of
 * DeleteTestReportResult.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * DeleteRecord
 *
 */
public class DeleteRecord {
    /**
     * 错误码
     */
    private String errCode;
    /**
     * 测试记录id
     */
    private String recordId;

    @Keep
    public String getErrCode() {
        return errCode;
    }

    @Keep
    public String getRecordId() {
        return recordId;
    }

    @Keep
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @Keep
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
