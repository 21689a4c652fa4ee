/*
 * Mutable pair of an address and a type string, with @Keep accessors so the names survive code
 * shrinking.
 */
package com.huawei.netopen.common.entity;

import androidx.annotation.Keep;

/**
 * 转发路由实体
 */
public class ForwardRouteBean {
    private String address;
    private String type;

    @Keep
    public String getAddress() {
        return this.address;
    }

    @Keep
    public String getType() {
        return this.type;
    }

    @Keep
    public void setAddress(String address) {
        this.address = address;
    }

    @Keep
    public void setType(String type) {
        this.type = type;
    }
}
