/*
 * Holds the GatewayConfigStatus sent when setting the gateway's initial configuration state. It
 * has no default, so it stays null until setConfigStatus is called.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

/**
 * @描述 设置网关初始化配置状态参数
 */
public class SetGatewayConfigStatusParam
{

    /**
     * 初始化配置状态
     */
    private GatewayConfigStatus configStatus;

    public GatewayConfigStatus getConfigStatus()
    {
        return configStatus;
    }

    public void setConfigStatus(GatewayConfigStatus configStatus)
    {
        this.configStatus = configStatus;
    }
}
