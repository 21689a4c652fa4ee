package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * CancelPrivacyStatementResult
 */
public class CancelPrivacyStatementResult extends BaseResult {
}
