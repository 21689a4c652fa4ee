package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import unnamed.BaseResult;

/**
 * 绑定邮箱结果实体类
 */
public class SetUserAccountResult extends BaseResult {
}
