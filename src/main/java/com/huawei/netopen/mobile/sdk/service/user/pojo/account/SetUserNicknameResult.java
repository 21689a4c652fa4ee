package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 编辑用户昵称结果实体类
 */
public class SetUserNicknameResult extends BaseResult {

}
