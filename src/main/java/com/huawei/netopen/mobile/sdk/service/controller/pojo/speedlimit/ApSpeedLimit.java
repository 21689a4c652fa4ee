/*
 * Holds one AP's MAC with its upload and download rates; Lombok @Data supplies accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit;

import lombok.Data;

@Data
public class ApSpeedLimit {
    private String  mac;
    /**
     * 上传速度
     */
    private int upRate;
    /**
     * 下载速度
     */
    private int downRate;
}
