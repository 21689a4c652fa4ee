package com.huawei.netopen.common.entity;

import unnamed.Keep2;

/**
 * 转发路由实体
 */
public class ForwardRouteBean {
    private String address;
    private String type;

    @Keep2
    public String getAddress() {
        return this.address;
    }

    @Keep2
    public String getType() {
        return this.type;
    }

    @Keep2
    public void setAddress(String address) {
        this.address = address;
    }

    @Keep2
    public void setType(String type) {
        this.type = type;
    }
}
