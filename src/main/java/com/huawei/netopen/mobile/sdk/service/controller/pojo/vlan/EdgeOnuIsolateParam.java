/*
 * Describes one VLAN isolation setting: an interface type, the isolated VLAN id and the ports it
 * covers.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * JSONField maps each field to a capitalized JSON key, such as vlanId to VlanId, for fastjson2.
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class EdgeOnuIsolateParam {

    /**
     * 接口类型
     */
    @JSONField(name="InterfaceType")
    private String interfaceType;

    /**
     * 隔离VLanId
     */
    @JSONField(name="VlanId")
    private int vlanId;

    /**
     * Vlan隔离天际接口列表
     */
    @JSONField(name="PortList")
    private List<String> portList;
}
