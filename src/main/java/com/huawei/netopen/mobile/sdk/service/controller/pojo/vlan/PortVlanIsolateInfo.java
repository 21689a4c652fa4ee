package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

/**
 * 获取关联VLan参数
 *
 */
@Getter
@Setter
public class PortVlanIsolateInfo {
    /**
     * vlan ID
     */
    @JSONField(name = "VlanId")
    private int vlanId;

    /**
     * vlan 名称
     */
    @JSONField(name = "VlanName")
    private String vlanName;

    /**
     * vlan隔离属性
     */
    @JSONField(name = "VlanIsolate")
    private int vlanIsolate;
}
