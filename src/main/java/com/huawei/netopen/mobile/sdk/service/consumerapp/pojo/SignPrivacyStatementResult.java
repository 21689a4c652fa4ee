package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * SignPrivacyStatementResult
 */
public class SignPrivacyStatementResult extends BaseResult {
    //Results of Signing the privacy  statement
}
