/*
 * Holds a global limit switch plus upload and download limits; Lombok @Data generates accessors,
 * equals and hashCode.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit;

import lombok.Data;

@Data
public class GlobalSpeedLimit {
    /**
     * 全局限速使能开关：true表示开启，false表示关闭
     */
    private boolean globalLimit;
    /**
     * 全局上传速度限速
     */
    private int     uploadLimit;
    /**
     * 全局下载速度限速
     */
    private int     downloadLimit;
}
