package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import lombok.Getter;
import lombok.Setter;

/**
 * Both IDs default to 0 when unset; equals stays identity-based here.
 */
@Getter
@Setter
public class RelationVlanInfor {
    /**
     * 关联的AP Native Vlan ID
     */
    private int apNativeVlanId;

    /**
     * 关联的端口Vlan ID
     */
    private int portVlanId;
}
