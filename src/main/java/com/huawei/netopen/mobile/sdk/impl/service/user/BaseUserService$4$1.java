/*
 * Continues a join family request after the security code lookup. If a code comes back, it sends
 * the request with that code. On an error, it logs the error and sends the request with an empty
 * code, so the join goes ahead either way.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

final class BaseUserService$4$1
    implements Callback
{

    final BaseUserService$4 this$0;

    @Override
    public final void exception( ActionException actionexception )
    {
        Logger.info( BaseUserService.TAG, "ontSecurityCode exception", actionexception );
        this.this$0.service.sendJoinFamilyRequest( this.this$0.param, "", this.this$0.callback );
    }

    @Override
    public final void handle( Object obj )
    {
        obj = (String)obj;
        // the security code itself is a credential and is not written to the log
        Logger.info( BaseUserService.TAG, "ontSecurityCode received" );
        this.this$0.service.sendJoinFamilyRequest( this.this$0.param, ( String ) obj, this.this$0.callback );
    }

    BaseUserService$4$1( BaseUserService$4 outer )
    {
        this$0 = outer;
    }
}
