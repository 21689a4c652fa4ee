/*
 * Holds one AP's MAC address together with its native VLAN entries, each an ApNativeVlan carrying
 * a VLAN id and port list.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class ApNativeVlanInfo {
    /**
     * AP的MAC地址
     */
    private String apMac;

    /**
     * AP的Native Vlan列表
     */
    private  List<ApNativeVlan> apNativeVlan;
}
