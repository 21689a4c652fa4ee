package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 获取Vlan关联AP的参数返回
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class ApNativeVlan {
    /**
     * vlan Id
     */
    private int vlan;

    /**
     * AP mac端口列表
     *
     */
    private List<String> portList;
}
