/*
 * Lombok @Data generates accessors, equals, hashCode and toString for a VLAN number and its list
 * of APs.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.VlanApInfo;

import java.util.List;

import lombok.Data;

@Data
public class LotApInfo
{
    private int vlan;

    private List<VlanApInfo> apList;
}
