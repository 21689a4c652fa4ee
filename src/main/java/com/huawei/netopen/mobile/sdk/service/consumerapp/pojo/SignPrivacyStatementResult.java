package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import unnamed.BaseResult;

/**
 * SignPrivacyStatementResult
 */
public class SignPrivacyStatementResult extends BaseResult {
    //Results of Signing the privacy  statement
}
