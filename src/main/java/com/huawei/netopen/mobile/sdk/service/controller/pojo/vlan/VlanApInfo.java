package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 设置vlan关联ap信息参数
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class VlanApInfo {
    /**
     * Mac
     */
    private String apMac;

    /**
     * 接口列表
     */
    private List<String> portList;
}
