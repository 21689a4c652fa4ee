package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 连接状态参数
 *
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ConnectStatusParam {
    /**
     * 设备mac
     */
    private String mac;

    /**
     * 设备连接状态值
     */
    private String status;

    /**
     * 详细信息
     */
    private String detail;
}
