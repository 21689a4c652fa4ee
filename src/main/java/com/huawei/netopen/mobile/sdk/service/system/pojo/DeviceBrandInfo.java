/*
 * Names a station behind a gateway by both MAC addresses, plus device type and vendor IDs that
 * start as an empty string, not null.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import lombok.Data;

/**
 *
 * 设备商标信息
 *
 */
@Data
public class DeviceBrandInfo {

    /**
     * 网关MAC地址
     */
    private String gatewayMac;

    /**
     * STA MAC地址
     */
    private String staMac;
    /**
     * 设备类型ID
     */
    private String deviceType = DEFAULT_TYPE_OR_VENDOR;
    /**
     * 设备厂商ID
     */
    private String vendor = DEFAULT_TYPE_OR_VENDOR;

    private static final String DEFAULT_TYPE_OR_VENDOR = "";
}
