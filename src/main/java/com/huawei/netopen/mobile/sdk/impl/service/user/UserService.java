/*
 * Concrete user service that takes all its behaviour from BaseUserService and declares
 * IUserService.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.mobile.sdk.service.user.IUserService;

public class UserService
    extends BaseUserService
    implements IUserService
{

}
