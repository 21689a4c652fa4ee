package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import unnamed.ApiField;

/**
 * Lombok generates accessors, equals, hashCode and toString over both fields.
 */
@EqualsAndHashCode
@Data
@ToString
public class SafeBoxDevInfo {
    @ApiField(name = "MAC")
    private String mac;

    @ApiField(name = "Box")
    private String box;
}
