package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import unnamed.BaseResult;

/**
 * 找回密码结果类
 */
public class FindPasswordResult extends BaseResult {
}
