package com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo;

import lombok.Data;

/**
 * 新增切片配置参数
 *
 */
@Data
public class AddSliceConfigParam {
    /**
     * sta mac
     */
    private String mac;

    /**
     * 切片功能是否开关
     */
    private String enabled;

    /**
     * 切片名称，默认ssidSlice
     */
    private String name = "ssidSlice";

    /**
     * 切片属性
     */
    private SliceProperty properties;
}
