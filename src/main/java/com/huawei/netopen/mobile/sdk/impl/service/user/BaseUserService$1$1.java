/*
 * Receives the result of fetching the gateway security code for a bind request and, whether the
 * fetch succeeds or fails, goes on to send the bind request with the outer callback's service,
 * param and callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

final class BaseUserService$1$1
    implements Callback
{

    final BaseUserService$1 this$0;

    @Override
    public final void exception( ActionException actionexception )
    {
        Logger.info( BaseUserService.TAG, "ontSecurityCode exception", actionexception );
        // A failed fetch does not end the flow. The bind request is still sent, with an empty
        // security code, the same value the ONT token path uses.
        this.this$0.service.sendBindGatewayReq( this.this$0.param, "", this.this$0.callback );
    }

    @Override
    public final void handle( Object obj )
    {
        obj = (String)obj;
        // the security code itself is a credential and is not written to the log
        Logger.info( BaseUserService.TAG, "ontSecurityCode received" );
        this.this$0.service.sendBindGatewayReq( this.this$0.param, ( String ) obj, this.this$0.callback );
    }

    BaseUserService$1$1( BaseUserService$1 outer )
    {
        this$0 = outer;
    }
}
