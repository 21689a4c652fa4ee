package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 找回密码结果类
 */
public class FindPasswordResult extends BaseResult {
}
