/*
 * Checks the result of a gateway password login before a bind request. A login that reports
 * failure gives the caller's callback an ActionException. On success, an ONT local token sends the
 * bind request at once with an empty security code. Any other token type first asks the controller
 * for the security code, and BaseUserService$1$1 sends the request when that lookup ends. Errors
 * from the login itself go to the caller unchanged.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;

final class BaseUserService$1
    implements Callback
{

    final BaseUserService service;
    final BindGatewayParam param;
    final Callback callback;
    /**
     * Used only on the non-ONT path, to fetch the security code with the login's local token and
     * the device MAC from param.
     */
    final BaseControllerService controller;

    @Override
    public final void exception( ActionException actionexception )
    {
        this.callback.exception( actionexception );
    }

    @Override
    public final void handle( Object obj )
    {
        obj = (LoginGatewayResultInner)obj;
        if ( ((LoginGatewayResultInner) (obj)).isSuccess() )
        {
            if ( LocalTokenManager.LocalTokenType.ONT == ((LoginGatewayResultInner) (obj)).getLocalTokenType() )
            {
                Logger.info( BaseUserService.TAG, "LocalTokenType ONT" );
                service.sendBindGatewayReq( param, "", callback );
            } else
            {
                controller.getOntSecurityCode( ((LoginGatewayResultInner) (obj)).getLocalToken(), param.getDeviceMac(), new BaseUserService$1$1( this ) );
            }
            // Neither success branch calls the caller's callback directly; both hand it on to
            // sendBindGatewayReq, either now or after the lookup.
            return;
        } else
        {
            Logger.error( BaseUserService.TAG, "checkGatewayPassword false" );
            callback.exception( new ActionException( "checkGatewayPassword false" ) );
            return;
        }
    }

    BaseUserService$1( BaseUserService service, BindGatewayParam param, Callback callback, BaseControllerService controller )
    {
        this.service = service;
        this.param = param;
        this.callback = callback;
        this.controller = controller;
    }
}
