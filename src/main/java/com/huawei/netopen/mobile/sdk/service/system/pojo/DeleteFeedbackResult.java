package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * <p>
 *  删除反馈返回的结果体
 * </p>
 *
 */
public class DeleteFeedbackResult  extends BaseResult {
}
