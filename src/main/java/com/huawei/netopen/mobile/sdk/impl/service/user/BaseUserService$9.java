/*
 * Checks a gateway password login result before a simple gateway bind. A login that reports
 * failure gives the caller an ActionException, and login errors are passed on unchanged. On
 * success, an ONT local token sends the simple bind request with an empty security code. Other
 * token types first fetch the code from the controller with the login's local token and
 * simpleParam's device MAC, and BaseUserService$9$1 then sends the request with the code it gets.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayParam;

final class BaseUserService$9
    implements Callback
{

    final BaseUserService service;
    final SimpleBindGatewayParam simpleParam;
    /**
     * Not read here. It is handed unchanged to sendSampleBindGatewayReq on every path that sends
     * the request.
     */
    final LoginBean loginBean;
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
                service.sendSampleBindGatewayReq( simpleParam, loginBean, callback, "" );
            } else
            {
                // The device MAC for the lookup is read from simpleParam, and the local token
                // comes from the login result.
                controller.getOntSecurityCode( ((LoginGatewayResultInner) (obj)).getLocalToken(), simpleParam.getDeviceMac(), new BaseUserService$9$1( this ) );
            }
            return;
        } else
        {
            Logger.error( BaseUserService.TAG, "checkGatewayPassword false" );
            callback.exception( new ActionException( "checkGatewayPassword false" ) );
            return;
        }
    }

    BaseUserService$9( BaseUserService service, SimpleBindGatewayParam simpleParam, LoginBean loginBean, Callback callback,
            BaseControllerService controller )
    {
        this.service = service;
        this.simpleParam = simpleParam;
        this.loginBean = loginBean;
        this.callback = callback;
        this.controller = controller;
    }
}
