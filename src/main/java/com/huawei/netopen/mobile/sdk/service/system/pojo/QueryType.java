/*
 * Names the identifiers a query can be keyed by. Each carries the exact string that getValue
 * returns.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import androidx.annotation.Keep;

/**
 * QueryType业务场景查询类型
 *
 */
public enum QueryType {

    /**
     * 使用宽带账号
     */
    PPPOE_ACCOUNT("pppoeAccount"),

    /**
     * 使用网关MAC查询
     */
    GATEWAY_MAC("gatewayMac"),

    /**
     * 使用SN查询
     */
    SN("SN");
    private final String value;

    QueryType(String value) {
        this.value = value;
    }

    @Keep
    public String getValue() {
        return value;
    }
}
