/*
 * Checks a gateway password login result before joining a family. Login errors go straight to the
 * caller's callback, and a login that reports failure becomes an ActionException. On success, an
 * ONT local token sends the join request with an empty security code. Other token types first ask
 * the controller for the code using the local token and param's device MAC, and
 * BaseUserService$4$1 sends the request once that lookup ends.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam;

final class BaseUserService$4
    implements Callback
{

    final BaseUserService service;
    final JoinFamilyParam param;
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
                service.sendJoinFamilyRequest( param, "", callback );
            } else
            {
                // The new BaseUserService$4$1 keeps this object, so it reads service, param and
                // callback from here when the lookup returns.
                controller.getOntSecurityCode( ((LoginGatewayResultInner) (obj)).getLocalToken(), param.getDeviceMac(), new BaseUserService$4$1( this ) );
            }
            return;
        } else
        {
            Logger.error( BaseUserService.TAG, "checkGatewayPassword false" );
            callback.exception( new ActionException( "checkGatewayPassword false" ) );
            return;
        }
    }

    BaseUserService$4( BaseUserService service, JoinFamilyParam param, Callback callback, BaseControllerService controller )
    {
        this.service = service;
        this.param = param;
        this.callback = callback;
        this.controller = controller;
    }
}
