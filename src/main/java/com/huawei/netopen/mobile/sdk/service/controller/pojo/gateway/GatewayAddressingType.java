/*
 * Maps the gateway addressing-mode strings DHCP and Static to enum constants.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

public enum GatewayAddressingType
{
    DHCP("DHCP"), STATIC("Static");
    
    /**
     * Case-insensitive lookup over all constants: "static" yields STATIC, while null or unknown
     * text yields null.
     */
    public static GatewayAddressingType createAddressingType(String strTemp)
    {
        for (GatewayAddressingType t : values())
        {
            if (t.getValue().equalsIgnoreCase(strTemp))
            {
                return t;
            }
        }
        
        return null;
    }
    
    private String value;
    
    GatewayAddressingType(String value)
    {
        this.value = value;
    }
    
    public String getValue()
    {
        return value;
    }
}
