/*
 * Upgrade task states; ApUpgradeInfo matches the server's state string to these names exactly,
 * including case.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

public enum ApUpgradeTaskState
{
    /**
     * 等待升级
     */
    WAITING,

    /**
     * 正在下载升级包
     */
    DOWNLOADING,

    /**
     * 下载完成
     */
    DOWNLOADED,

    /**
     * 升级成功
     */
    SUCCESS,

    /**
     * 升级失败
     */
    FAILURE,

    /**
     * 重新升级
     */
    RETRY;
}
