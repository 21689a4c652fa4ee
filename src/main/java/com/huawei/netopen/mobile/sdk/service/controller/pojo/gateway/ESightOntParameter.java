/*
 * Binds a JSON online flag to isOnline, and Lombok @Data generates its accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

/**
 * eSight ONT 参数
 */
@Data
public class ESightOntParameter {

    @JSONField(name = "online")
    private Boolean isOnline;
}
