package com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo;

import java.util.List;

import lombok.Data;

/**
 * 切片属性
 *
 */
@Data
public class SliceProperty {
    /**
     * 参与切片的STA MAC列表
     */
    private List<String> staList;

    /**
     * SSID列表
     */
    private List<String> ssidList;

    /**
     * 参与切片的应用程序列表，包括应用类别和应用名称
     */
    private List<AppSliceConfig> appList;
}
