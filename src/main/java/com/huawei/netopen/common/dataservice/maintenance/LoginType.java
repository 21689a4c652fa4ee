package com.huawei.netopen.common.dataservice.maintenance;

/**
 * 运维App登录类型
 */
public enum LoginType {
    /**
     * 初始化
     */
    INIT,

    /**
     * 本地登录
     */
    LOCAL_LOGIN,
    /**
     * 远程登录
     */
    REMOTE_LOGIN
}
