/*
 * Maps a device record whose JSON keys are capitalized (VMA, OMA, OnTime, AccessType,
 * AccessPortNo) onto lowercase Java string fields through fastjson2 names, with Lombok @Data
 * adding accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;


/**
 * 设备设备注册信息表
 *
 */
@Data
public class DeviceInfo {
    @JSONField(name = "VMA")
    private String vma;
    
    @JSONField(name = "OMA")
    private String oma;
    
    @JSONField(name = "OnTime")
    private String onTime;
    
    @JSONField(name = "AccessType")
    private String accessType;
    
    @JSONField(name = "AccessPortNo")
    private String accessPortNo;
}
