/*
 * Maps the connection-type strings IP_Routed and PPPoE_Routed to enum constants, and back again
 * through getValue.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

public enum GatewayConnectionType
{
    IP_ROUTED("IP_Routed"), PPPOE_ROUTED("PPPoE_Routed");
    
    /**
     * Scans values() with equalsIgnoreCase, so "pppoe_routed" gives PPPOE_ROUTED. Null or other
     * text returns null.
     */
    public static GatewayConnectionType createConnectionType(String strTemp)
    {
        for (GatewayConnectionType t : values())
        {
            if (t.getValue().equalsIgnoreCase(strTemp))
            {
                return t;
            }
        }
        
        return null;
    }
    
    private String value;
    
    GatewayConnectionType(String value)
    {
        this.value = value;
    }
    
    public String getValue()
    {
        return value;
    }
}
