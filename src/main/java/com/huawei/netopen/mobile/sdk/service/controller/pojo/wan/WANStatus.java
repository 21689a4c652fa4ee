/*
 * Lists WAN connection states, each paired with a status string, and turns such a string back into
 * its constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import unnamed.SdkStringUtils;

public enum WANStatus
{
    UNCONFIGURED("Unconfigured"),
    CONNECTING("Connecting"),
    AUTHENTICATING("Authenticating"),
    CONNECTED("Connected"),
    PENDINGDISCONNECT("PendingDisconnect"),
    DISCONNETING("Disconneting"),
    DISCONNECTED("Disconnected");
    
    private String name;
    
    private WANStatus(final String name)
    {
        this.name = name;
    }
    
    public static WANStatus createWANStatus(final String name)
    {
        // Input that fails SdkStringUtils.isNotEmpty, or that matches no constant's name ignoring
        // case, gives null; for example "CONNECTED" and "connected" both give CONNECTED.
        if (SdkStringUtils.isNotEmpty(name))
        {
            for (final WANStatus wan : values())
            {
                if (wan.getName().equalsIgnoreCase(name))
                {
                    return wan;
                }
            }
        }
        return null;
    }
    
    public String getName()
    {
        return name;
    }
    
}
