/*
 * Lombok generates getters, setters, toString, equals and hashCode from the legal flag, ip and
 * mask.
 */
package com.huawei.netopen.module.wifimanager.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * ip圈校验后的结果
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class IpPoolCheckResult {
    private boolean legal;

    /**
     * ip地址
     */
    private String ip;

    /**
     * 掩码
     */
    private int mask;
}
