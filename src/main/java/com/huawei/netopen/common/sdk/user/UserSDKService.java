package com.huawei.netopen.common.sdk.user;

import unnamed.UserSdkApi;
import unnamed.UserSubSDKService;

/**
 * 用户模块
 *
 */
public class UserSDKService extends UserSubSDKService implements UserSdkApi {
}
