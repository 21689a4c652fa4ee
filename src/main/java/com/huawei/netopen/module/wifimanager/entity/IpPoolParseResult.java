/*
 * Lombok supplies the accessors, toString, equals, hashCode and a no-argument constructor. All
 * four address fields are kept as strings.
 */
package com.huawei.netopen.module.wifimanager.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * ip圈解析后的结果
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class IpPoolParseResult {
    /**
     * 掩码
     */
    private String mask;

    /**
     * 接口ip
     */
    private String interfaceIp;

    /**
     * 起始ip
     */
    private String startIp;

    /**
     * 结束ip
     */
    private String endIp;

    /**
     * The arguments come in the order mask, interface IP, start IP, end IP, which is easy to swap
     * by mistake.
     */
    public IpPoolParseResult(final String mask, final String interfaceIp, final String startIp, final String endIp) {
        this.mask = mask;
        this.interfaceIp = interfaceIp;
        this.startIp = startIp;
        this.endIp = endIp;
    }
}
