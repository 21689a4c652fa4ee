package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import unnamed.BaseResult;

/**
 * CancelPrivacyStatementResult
 */
public class CancelPrivacyStatementResult extends BaseResult {
}
