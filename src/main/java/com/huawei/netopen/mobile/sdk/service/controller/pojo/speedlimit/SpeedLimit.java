/*
 * Holds a terminal MAC with its upload and download limit speeds; Lombok generates accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit;

import lombok.Data;

@Data
public class SpeedLimit {
    /**
     * 终端MAC
     */
    private String mac;
    /**
     * 上传速度
     */
    private int    upLimitSpeed;
    /**
     * 下载速度
     */
    private int    downLimitSpeed;
}
