package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import lombok.Getter;
import lombok.Setter;
import unnamed.FieldAlias;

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
    @FieldAlias(name = "VlanId")
    private int vlanId;

    /**
     * vlan 名称
     */
    @FieldAlias(name = "VlanName")
    private String vlanName;

    /**
     * vlan隔离属性
     */
    @FieldAlias(name = "VlanIsolate")
    private int vlanIsolate;
}
