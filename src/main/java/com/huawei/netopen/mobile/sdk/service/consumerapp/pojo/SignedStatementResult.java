package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * SignedStatementResult
 */
public class SignedStatementResult extends BaseResult {
}
