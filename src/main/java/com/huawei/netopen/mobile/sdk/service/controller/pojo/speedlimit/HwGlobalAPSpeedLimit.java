/*
 * Holds a global AP limit switch with upload and download rates, using Lombok-generated accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit;

import lombok.Data;

@Data
public class HwGlobalAPSpeedLimit {
    /**
     * 全局限速使能开关：true表示开启，false表示关闭
     */
    private boolean globalLimitSwitch;
    /**
     * 上传速度
     */
    private int     upRate;
    /**
     * 下载速度
     */
    private int     downRate;
}
