/*
 * Handles the security code lookup for a simple gateway bind. Whether the lookup yields a code or
 * fails, it sends the simple bind request with the outer callback's simple param, login bean and
 * caller callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

final class BaseUserService$9$1
    implements Callback
{

    final BaseUserService$9 this$0;

    @Override
    public final void exception( ActionException actionexception )
    {
        Logger.info( BaseUserService.TAG, "ontSecurityCode exception", actionexception );
        // A failed lookup falls back to an empty security code, the same value the ONT token path
        // sends.
        this.this$0.service.sendSampleBindGatewayReq( this.this$0.simpleParam, this.this$0.loginBean, this.this$0.callback, "" );
    }

    @Override
    public final void handle( Object obj )
    {
        obj = (String)obj;
        // the security code itself is a credential and is not written to the log
        Logger.info( BaseUserService.TAG, "ontSecurityCode received" );
        this.this$0.service.sendSampleBindGatewayReq( this.this$0.simpleParam, this.this$0.loginBean, this.this$0.callback, ( String ) obj );
    }

    BaseUserService$9$1( BaseUserService$9 outer )
    {
        this$0 = outer;
    }
}
