package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import com.alibaba.fastjson2.annotation.JSONField;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp.DHCPIpInfo;

import lombok.Getter;
import lombok.Setter;

/**
 * vlan接口信息
 *
 */
@Getter
@Setter
public class PortVlanInterfaceInfo {
    /**
     * DHCP服务
     */
    @JSONField(name = "DHCPServer")
    private DHCPIpInfo dhcpServer;

    /**
     * DHCP状态
     */
    @JSONField(name = "DHCPStatus")
    private int dhcpStatus;

    /**
     * IP地址
     */
    private String ip;

    /**
     * 子网掩码
     */
    private String subnetMask;
}
