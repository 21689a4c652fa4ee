package com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo;

import java.util.List;

import lombok.Data;

/**
 * 应用切片特征
 *
 */
@Data
public class AppSliceConfig {
    /**
     * 应用切片APP类别
     */
    private String appClass;

    /**
     * 应用名称列表
     */
    private List<String> appNameList;
}
