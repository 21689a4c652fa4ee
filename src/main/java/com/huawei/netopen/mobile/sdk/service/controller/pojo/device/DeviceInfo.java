package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import lombok.Data;

import unnamed.JsonFieldName;

/**
 * 设备设备注册信息表
 *
 */
@Data
public class DeviceInfo {
    /**
     * JSON keys are given per field here and are capitalized, unlike the Java names.
     */
    @JsonFieldName(name = "VMA")
    private String vma;
    
    @JsonFieldName(name = "OMA")
    private String oma;
    
    @JsonFieldName(name = "OnTime")
    private String onTime;
    
    @JsonFieldName(name = "AccessType")
    private String accessType;
    
    @JsonFieldName(name = "AccessPortNo")
    private String accessPortNo;
}
