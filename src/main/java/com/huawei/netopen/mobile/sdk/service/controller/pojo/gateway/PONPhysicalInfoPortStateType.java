package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

/**
 * GPON端口状态
 *
 */
public enum PONPhysicalInfoPortStateType {
    /**
     * GPON PORT 打开
     */
    ON,
    /**
     * GPON PORT 关闭
     */
    OFF;
}
