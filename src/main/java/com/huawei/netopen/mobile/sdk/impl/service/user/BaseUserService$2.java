/*
 * Passes errors from the earlier step straight to the caller's callback. On success it casts the
 * result to UserInfo and calls BaseUserService.access$2500 with the service and a new
 * BaseUserService$2$1. That object holds this callback wrapper, and through it the caller's
 * callback, along with the user info.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;

final class BaseUserService$2
    implements Callback
{

    final BaseUserService service;
    final Callback callback;

    @Override
    public final void exception( ActionException actionexception )
    {
        callback.exception( actionexception );
    }

    @Override
    public final void handle( Object obj )
    {
        obj = (UserInfo)obj;
        BaseUserService.access$2500( service, new BaseUserService$2$1( this, ((UserInfo) (obj)) ) );
    }

    BaseUserService$2( BaseUserService service, Callback callback )
    {
        this.service = service;
        this.callback = callback;
    }
}
