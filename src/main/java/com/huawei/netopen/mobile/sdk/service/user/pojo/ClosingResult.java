package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 账号注销结果
 */
public class ClosingResult extends BaseResult {
}
