package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 备注人员结果实体类
 */
public class SetUserCommentResult extends BaseResult {
}
