/*
 * Maps one disk's entry from the gateway's JSON through fastjson2; every field, even temperature
 * and capacity, stays text, so callers must parse any numbers themselves.
 */
package com.huawei.netopen.mobile.sdk.service.nas.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

/**
 * JSON keys must match exactly: the serial number key contains a space, and "capacity" is
 * lowercase, unlike the other keys.
 */
@Data
public class SsdStatus {

    /**
     * 序列号
     */
    @JSONField(name = "Serial Number")
    private String serialnumber;

    /**
     * 健康状态
     */

    @JSONField(name = "Healthy")
    private String healThy;

    /**
     * 硬盘温度
     */
    @JSONField(name = "Temperature")
    private String temperature;

    /**
     * 硬盘厂商
     */
    @JSONField(name = "Vendor")
    private String vendor;

    /**
     * 硬盘使用情况
     */
    @JSONField(name = "Use")
    private String use;

    /**
     * 容量
     */
    @JSONField(name = "capacity")
    private String capacity;
}
