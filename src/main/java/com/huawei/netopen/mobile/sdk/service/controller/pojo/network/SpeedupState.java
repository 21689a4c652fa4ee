/*
 * Two states of the network acceleration switch: on or off.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

public enum SpeedupState {
    /**
     * 已开启
     */
    ON,
    /**
     * 已关闭
     */
    OFF
}
