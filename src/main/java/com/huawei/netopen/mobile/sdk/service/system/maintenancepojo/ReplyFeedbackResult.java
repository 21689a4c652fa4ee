package com.huawei.netopen.mobile.sdk.service.system.maintenancepojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * <p>
 *  回复反馈返回结果
 * </p>
 *
 */
public class ReplyFeedbackResult extends BaseResult {
}
