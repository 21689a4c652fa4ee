/*
 * String names of app functions, held in one class that cannot be instantiated so callers share
 * the same literals. Values mix upper-case and camel-case and can differ from the constant name,
 * as REMOVE_OFFLINE_AP holds "removeOfflineDevice", so comparisons must use the value exactly.
 */
package com.huawei.netopen.common.constants;

/**
 * 功能上报常用名称
 */
public final class AppFunctionConstant {
    /**
     * 服务开通与变更
     */
    public static final String SERVICE_PROVISIONING = "SERVICE_PROVISIONING";

    /**
     * NAS存储
     */
    public static final String NAS_STORAGE_SERVICE = "NAS_STORAGE_SERVICE";

    /**
     * 用户反馈
     */
    public static final String FEEDBACK = "feedback";

    /**
     * 设置Wi-Fi名称、密码、加密模式
     */
    public static final String SET_SCHEME = "setScheme";

    /**
     * 设置网关重启定时任务
     */
    public static final String SET_GATEWAY_REBOOT_TASK = "setGatewayRebootTask";

    /**
     * 删除脱网设备
     */
    public static final String REMOVE_OFFLINE_STA = "removeOfflineSta";

    /**
     * 删除拓扑中脱网AP
     */
    public static final String REMOVE_OFFLINE_AP = "removeOfflineDevice";

    /**
     * 绑定网关
     */
    public static final String BIND_GATEWAY = "bindGateway";

    /**
     * 添加到网关白名单
     */
    public static final String ADD_HOME_GATEWAY_WHITELIST = "addHomegatewayWhiteList";

    private AppFunctionConstant() {
    }
}
