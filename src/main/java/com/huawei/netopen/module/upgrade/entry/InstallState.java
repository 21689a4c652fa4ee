/*
 * Install states of a plug-in tool; INSTALLING and UPDATING mark an SDK install or upgrade in
 * progress.
 */
package com.huawei.netopen.module.upgrade.entry;

public enum InstallState {
    /**
     * 未安装
     */
    NOT_INSTALLED,

    /**
     * 安装中
     */
    INSTALLING,

    /**
     * 已安装
     */
    INSTALLED,

    /**
     * 已安装,但有升级包,等待升级
     */
    HAS_UPDATE,

    /**
     * 升级中
     */
    UPDATING
}
