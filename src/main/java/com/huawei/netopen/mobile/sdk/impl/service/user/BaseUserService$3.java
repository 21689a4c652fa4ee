/*
 * Checks a gateway password login result before replacing a gateway device. A failed login gives
 * the caller an ActionException with "checkGatewayPassword false". A successful ONT token login
 * sends the replace request with an empty security code. Any other token type first gets the
 * security code from the controller, using the login's local token and the device MAC from param,
 * and BaseUserService$3$1 sends the request afterwards. The token and family bean are only carried
 * through to sendReplaceDeviceReq.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam;

final class BaseUserService$3
    implements Callback
{

    final BaseUserService service;
    /**
     * Passed to sendReplaceDeviceReq unchanged. It is separate from the local token returned by
     * the login, which is used only for the security code lookup.
     */
    final String token;
    final ReplaceGatewayParam param;
    final FamilyBean bean;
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
                service.sendReplaceDeviceReq( token, param, bean, callback, "" );
            } else
            {
                controller.getOntSecurityCode( ((LoginGatewayResultInner) (obj)).getLocalToken(), param.getDeviceMac(), new BaseUserService$3$1( this ) );
            }
            return;
        } else
        {
            Logger.error( BaseUserService.TAG, "checkGatewayPassword false" );
            callback.exception( new ActionException( "checkGatewayPassword false" ) );
            return;
        }
    }

    BaseUserService$3( BaseUserService service, String token, ReplaceGatewayParam param, FamilyBean bean, Callback callback,
            BaseControllerService controller )
    {
        this.service = service;
        this.token = token;
        this.param = param;
        this.bean = bean;
        this.callback = callback;
        this.controller = controller;
    }
}
