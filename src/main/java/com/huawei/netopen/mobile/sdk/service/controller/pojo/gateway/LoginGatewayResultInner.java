/*
 * Extends the login result with a local token and its LocalTokenManager type. Both are held as
 * plain fields and are set and read through accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.common.util.LocalTokenManager;

public class LoginGatewayResultInner
    extends LoginGatewayResult
{
    private String localToken;

    /**
     * Null until setLocalTokenType is called.
     */
    private LocalTokenManager.LocalTokenType localTokenType;

    public String getLocalToken()
    {
        return localToken;
    }

    public LocalTokenManager.LocalTokenType getLocalTokenType()
    {
        return localTokenType;
    }

    public void setLocalToken(String localToken)
    {
        this.localToken = localToken;
    }

    public void setLocalTokenType(LocalTokenManager.LocalTokenType tokenType)
    {
        this.localTokenType = tokenType;
    }
}
