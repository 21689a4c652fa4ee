package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import androidx.annotation.Keep;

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
    @Keep
    public int getLanPort()
    {
        return lanPort;
    }
    
    /**
     * @return the wanName
     */
    @Keep
    public String getWanName()
    {
        return wanName;
    }
    
    /**
     * @param lanPort
     *            the lanPort to set
     */
    @Keep
    public void setLanPort(final int lanPort)
    {
        this.lanPort = lanPort;
    }
    
    /**
     * @param wanName
     *            the wanName to set
     */
    @Keep
    public void setWanName(final String wanName)
    {
        this.wanName = wanName;
    }
    
}
