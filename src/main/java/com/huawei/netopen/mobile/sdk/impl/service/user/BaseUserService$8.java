/*
 * Checks a gateway password login result before a combined registration and gateway bind. A failed
 * login yields an ActionException for the caller, and login errors pass through unchanged. On
 * success, an ONT local token sends the register and bind request straight away with an empty
 * security code. Otherwise the controller first fetches the code with the local token and the
 * device MAC from bindParam, and BaseUserService$8$1 sends the request.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;

final class BaseUserService$8
    implements Callback
{

    final BaseUserService service;
    final RegisterParam registerParam;
    /**
     * Supplies the device MAC for the security code lookup and is sent along with registerParam.
     * registerParam itself is not read here.
     */
    final BindGatewayParam bindParam;
    final Callback callback;
    final BaseControllerService controller;

    @Override
    public final void exception( ActionException actionexception )
    {
        callback.exception( actionexception );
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
                service.sendRegisterAndBindGatewayReq( registerParam, bindParam, callback, "" );
            } else
            {
                controller.getOntSecurityCode( ((LoginGatewayResultInner) (obj)).getLocalToken(), bindParam.getDeviceMac(), new BaseUserService$8$1( this ) );
            }
            // Only the failure branch calls the callback here; both success branches hand it on.
            return;
        } else
        {
            Logger.error( BaseUserService.TAG, "checkGatewayPassword false" );
            callback.exception( new ActionException( "checkGatewayPassword false" ) );
            return;
        }
    }

    BaseUserService$8( BaseUserService service, RegisterParam registerParam, BindGatewayParam bindParam, Callback callback,
            BaseControllerService controller )
    {
        this.service = service;
        this.registerParam = registerParam;
        this.bindParam = bindParam;
        this.callback = callback;
        this.controller = controller;
    }
}
