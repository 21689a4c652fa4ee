/*
 * Holds the gateway's STUN result from queryStunInfo; fastjson2 reads the keys Ip, Port and
 * NatType, and if Port is missing the int stays 0.
 */
package com.huawei.netopen.mobile.sdk.service.nas.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

@Data
public class StunInfo {

    /**
     * IP地址
     */
    @JSONField(name = "Ip")
    private String ip;

    /**
     * 端口
     */
    @JSONField(name = "Port")
    private int port;

    /**
     * NAT 类型
     */
    @JSONField(name = "NatType")
    private String natType;
}
