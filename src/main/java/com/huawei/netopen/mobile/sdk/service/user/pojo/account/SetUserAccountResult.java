package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 绑定邮箱结果实体类
 */
public class SetUserAccountResult extends BaseResult {
}
