package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 账户绑定申请验证码结果实体
 */
public class BindUserInfoResult extends BaseResult {
}
