package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import unnamed.BaseResult;

/**
 * SignedStatementResult
 */
public class SignedStatementResult extends BaseResult {
}
