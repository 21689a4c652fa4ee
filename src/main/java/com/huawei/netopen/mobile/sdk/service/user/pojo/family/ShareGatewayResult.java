/*
 * Splits the outcome of sharing into a success list and a fail list of per-account results. Both
 * lists stay null until set, and the class is not Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import java.util.List;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class ShareGatewayResult extends BaseResult {
    /**
     * Each entry carries an account and, for failures, a reason and extra information.
     */
    private List<ShareGatewayAccountResult> successList;

    private List<ShareGatewayAccountResult> failList;

    public List<ShareGatewayAccountResult> getFailList() {
        return failList;
    }

    public List<ShareGatewayAccountResult> getSuccessList() {
        return successList;
    }

    public void setFailList(List<ShareGatewayAccountResult> failList) {
        this.failList = failList;
    }

    public void setSuccessList(List<ShareGatewayAccountResult> successList) {
        this.successList = successList;
    }
}
