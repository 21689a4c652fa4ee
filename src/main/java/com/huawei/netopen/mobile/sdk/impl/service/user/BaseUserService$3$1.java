/*
 * Handles the security code lookup made during a gateway replacement. On either outcome it sends
 * the replace device request with the outer callback's token, param, family bean and callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

final class BaseUserService$3$1
    implements Callback
{

    final BaseUserService$3 this$0;

    @Override
    public final void exception( ActionException actionexception )
    {
        Logger.info( BaseUserService.TAG, "ontSecurityCode exception", actionexception );
        // When the lookup fails, the replace request is still sent. It passes an empty security
        // code as the last argument, the same as the ONT token path in BaseUserService$3.
        this.this$0.service.sendReplaceDeviceReq( this.this$0.token, this.this$0.param, this.this$0.bean, this.this$0.callback, "" );
    }

    @Override
    public final void handle( Object obj )
    {
        obj = (String)obj;
        // the security code itself is a credential and is not written to the log
        Logger.info( BaseUserService.TAG, "ontSecurityCode received" );
        this.this$0.service.sendReplaceDeviceReq( this.this$0.token, this.this$0.param, this.this$0.bean, this.this$0.callback, ( String ) obj );
    }

    BaseUserService$3$1( BaseUserService$3 outer )
    {
        this$0 = outer;
    }
}
