/*
 * Finishes a combined registration and gateway bind after the security code lookup. It sends the
 * register and bind request with both params and the caller's callback, using the returned code or
 * an empty one.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

final class BaseUserService$8$1
    implements Callback
{

    final BaseUserService$8 this$0;

    @Override
    public final void exception( ActionException actionexception )
    {
        Logger.info( BaseUserService.TAG, "ontSecurityCode exception", actionexception );
        // An empty code is used when the lookup fails. The lookup error is only logged at info
        // level and is not passed to the caller's callback.
        this.this$0.service.sendRegisterAndBindGatewayReq( this.this$0.registerParam, this.this$0.bindParam, this.this$0.callback, "" );
    }

    @Override
    public final void handle( Object obj )
    {
        obj = (String)obj;
        // the security code itself is a credential and is not written to the log
        Logger.info( BaseUserService.TAG, "ontSecurityCode received" );
        this.this$0.service.sendRegisterAndBindGatewayReq( this.this$0.registerParam, this.this$0.bindParam, this.this$0.callback, ( String ) obj );
    }

    BaseUserService$8$1( BaseUserService$8 outer )
    {
        this$0 = outer;
    }
}
