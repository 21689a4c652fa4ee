package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp.DHCPIpInfo;

import lombok.Getter;
import lombok.Setter;
import unnamed.FieldAlias;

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
    @FieldAlias(name = "DHCPServer")
    private DHCPIpInfo dhcpServer;

    /**
     * DHCP状态
     */
    @FieldAlias(name = "DHCPStatus")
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
