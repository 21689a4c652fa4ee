package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Adds deviceId and localToken to BaseResult. Neither field is parcelled or given an alias in this
 * class.
 */
public class CheckGatewayPwdResultInnner extends BaseResult
{
    
    private String deviceId;
    
    private String localToken;
    
    /**
     * @return the deviceId
     */
    public String getDeviceId()
    {
        return deviceId;
    }
    
    /**
     * @return the localToken
     */
    public String getLocalToken()
    {
        return localToken;
    }
    
    /**
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }
    
    /**
     * @param localToken the localToken to set
     */
    public void setLocalToken(String localToken)
    {
        this.localToken = localToken;
    }
    
    
}
