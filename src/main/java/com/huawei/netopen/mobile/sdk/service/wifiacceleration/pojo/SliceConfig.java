package com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo;

import lombok.Data;

/**
 * 切片配置
 *
 */
@Data
public class SliceConfig {
    /**
     * sta mac
     */
    private String mac;

    /**
     * 切片功能是否开关
     */
    private String enabled;

    /**
     * 切片名称
     */
    private String name;

    /**
     * 切片编号
     */
    private String id;

    /**
     * 切片属性
     */
    private SliceProperty properties;
}
