package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 获取vlan详细信息请求结果
 *
 */
@Getter
@Setter
public class PortVlanInfo {
    /**
     *  Vlan ID
     */
    private int vlanId;

    /**
     * Vlan名字
     */
    private String vlanName;

    /**
     * vlan隔离端口列表
     */
    private List<String> portList;

    /**
     * 接口信息
     */
    private PortVlanInterfaceInfo interfaceInfo;
}
