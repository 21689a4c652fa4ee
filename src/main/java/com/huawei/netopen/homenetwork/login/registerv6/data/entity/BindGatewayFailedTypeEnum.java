/*
 * Lists the reasons a gateway bind can fail: connection status check, whitelist, family lookup,
 * join, creation and wrong password.
 */
package com.huawei.netopen.homenetwork.login.registerv6.data.entity;

public enum BindGatewayFailedTypeEnum {
    /**
     * 查询ONT连接状态失败
     */
    QUERY_ONT_CONNECT_STATUS_FAILED,
    /**
     * ONT不在白名单内
     */
    ONT_NOT_IN_WHITE_LIST,
    /**
     * 查询家庭组失败
     */
    QUERY_FAMILY_REGISTER_INFO_FAILED,
    /**
     * 加入家庭组失败
     */
    JOIN_FAMILY_FAILED,
    /**
     * 创建家庭组失败
     */
    CREATE_FAMILY_FAILED,
    /*密码错误*/
    GATEWAY_PASSWORD_ERROR
}
