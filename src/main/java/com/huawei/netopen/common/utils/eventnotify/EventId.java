package com.huawei.netopen.common.utils.eventnotify;

/**
 * 事件ID枚举
 */

public enum EventId {
    /**
     * 控制设备相关通知
     */
    CONTROL_DEVICE_NOTIFY,
    /**
     * 设备详情相关通知
     */
    DEVICE_DETAIL_NOTIFY,
    /**
     * 查询全个配置
     */
    QUERY_GLOBAL_CONFIG,
    /**
     * 设置全个配置
     */
    SET_GLOBAL_CONFIG,
    /**
     * 查询设备配置
     */
    QUERY_LOCAL_CONFIG,
    /**
     * 设置设备配置
     */
    SET_LOCAL_CONFIG,
    /**
     * 删除限速
     */
    DELETE_LIMIT_SPEED,
    /**
     * 查询所有的AP
     */
    QUERY_AP_LIST,
    /**
     * 退出编辑模式
     */
    EXIT_EDIT_MODE,
    /**
     * 隐藏编辑图标
     */
    HIDE_EDIT_ICON,
    /**
     * 控制所有设备
     */
    CONTROL_GLOBAL_ICON,
    /**
     * 查询WiFi信息
     */
    QUERY_WIFI_INFO,
    /**
     * 保存限速信息
     */
    SAVE_LIMIT_SPEED,
    /**
     * 删除已编辑信息
     */
    DEL_LIMIT_SPEED,
    /**
     * 更新子网信息
     */
    UPDATE_SUBNET_INFO,

    /**
     * 查询子网信息
     */
    SEARCH_SUBNET_INFO,

    /**
     * 子网层级数
     */
    SUBNET_LAYER_COUNT,

    /**
     * 更新历史记录
     */
    UPDATE_HISTORY,

    /**
     * 更新是否支持子网操作
     */
    SUPPORT_SUBNET_NOTIFY,
    /**
     * 支持模糊查询
     */
    SUPPORT_AP_FUZZY_SEARCH,

    /**
     * 刷新设备id
     */
    REFRESH_DEVICE_ID,

    /**
     * 刷新消息总量
     */
    REFRESH_MESSAGE_COUNT,

    /**
     * 刷新设置保存按钮状态
     */
    REFRESH_SAVE_BUTTON_STATUS;
}
