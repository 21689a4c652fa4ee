package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import lombok.Getter;
import lombok.Setter;

/**
 * LAN Native Vlan Info
 */
@Getter
@Setter
public class LANNativeVlanInfo {
    // 端口索引
    private String port;

    // 本端口属于的VLAN
    private int vlanId;

    // VLAN模式
    private int mode;
}
