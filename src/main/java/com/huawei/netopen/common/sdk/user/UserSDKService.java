package com.huawei.netopen.common.sdk.user;

import com.huawei.netopen.common.sdk.user.impl.UserSubSDKService;

/**
 * 用户模块
 *
 */
public class UserSDKService extends UserSubSDKService implements IUserSDKService {
}
