package com.huawei.netopen.mobile.sdk.service.nas.pojo;

import lombok.Data;
import unnamed.JsonName;

/**
 * Port is a primitive int, so an unset port reads as 0, not null.
 */
@Data
public class StunInfo {

    /**
     * IP地址
     */
    @JsonName(name = "Ip")
    private String ip;

    /**
     * 端口
     */
    @JsonName(name = "Port")
    private int port;

    /**
     * NAT 类型
     */
    @JsonName(name = "NatType")
    private String natType;
}
