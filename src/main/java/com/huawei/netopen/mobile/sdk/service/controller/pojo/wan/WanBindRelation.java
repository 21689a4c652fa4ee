package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import unnamed.Keep2;

/**
 * Links a LAN port number to a WAN name. lanPort stays 0 until set.
 */
public class WanBindRelation
{
    private int lanPort;
    
    private String wanName;
    
    /**
     * @return the lanPort
     */
    @Keep2
    public int getLanPort()
    {
        return lanPort;
    }
    
    /**
     * @return the wanName
     */
    @Keep2
    public String getWanName()
    {
        return wanName;
    }
    
    /**
     * @param lanPort
     *            the lanPort to set
     */
    @Keep2
    public void setLanPort(final int lanPort)
    {
        this.lanPort = lanPort;
    }
    
    /**
     * @param wanName
     *            the wanName to set
     */
    @Keep2
    public void setWanName(final String wanName)
    {
        this.wanName = wanName;
    }
    
}
