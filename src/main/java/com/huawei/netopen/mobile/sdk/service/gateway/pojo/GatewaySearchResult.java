/*
 * Pairs a list of GatewayDevice entries with a separate integer total. The two are set
 * independently, so totalCount is not derived from the list's size and can differ from it.
 */
package com.huawei.netopen.mobile.sdk.service.gateway.pojo;

import java.util.List;

import androidx.annotation.Keep;

/**
 * gateway search body
 */
public class GatewaySearchResult
{
    private List<GatewayDevice> gatewayList;

    private int totalCount;

    @Keep
    public List<GatewayDevice> getGatewayList()
    {
        return gatewayList;
    }

    @Keep
    public int getTotalCount()
    {
        return totalCount;
    }

    @Keep
    public void setGatewayList(List<GatewayDevice> gatewayList)
    {
        this.gatewayList = gatewayList;
    }

    @Keep
    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }
}
