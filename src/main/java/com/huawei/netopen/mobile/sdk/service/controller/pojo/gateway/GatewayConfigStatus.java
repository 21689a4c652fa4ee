/*
 * Maps the configuration-state strings Pending and Done to enum constants.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

public enum GatewayConfigStatus
{
    PENDING("Pending"), DONE("Done");
    
    /**
     * Matches ignoring case, so "done" gives DONE. Null or unrecognised text returns null rather
     * than throwing.
     */
    public static GatewayConfigStatus createGatewayConfigStatus(String strTemp)
    {
        for (GatewayConfigStatus t : values())
        {
            if (t.getValue().equalsIgnoreCase(strTemp))
            {
                return t;
            }
        }
        
        return null;
    }
    
    private String value;
    
    GatewayConfigStatus(String value)
    {
        this.value = value;
    }
    
    public String getValue()
    {
        return value;
    }
}
