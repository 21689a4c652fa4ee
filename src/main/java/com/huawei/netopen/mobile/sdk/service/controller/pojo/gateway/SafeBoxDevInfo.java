/*
 * Pairs a device MAC with a box value, bound to the JSON keys MAC and Box. Lombok generates the
 * accessors, equality, hash code and toString.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;


@EqualsAndHashCode
@Data
@ToString
public class SafeBoxDevInfo {
    @JSONField(name = "MAC")
    private String mac;

    @JSONField(name = "Box")
    private String box;
}
