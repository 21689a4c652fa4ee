/*
 * Enumerates eleven failure types for binding a gateway. The constants carry no fields or methods,
 * so callers distinguish them only by identity or name.
 */
package com.huawei.netopen.common.entity;

/**
 * 绑定家庭失败的类型
 */
public enum BindGatewayFailedTypeEnum {
    QUERY_ONT_CONNECT_STATUS_FAILED,
    ONT_NOT_IN_WHITE_LIST,
    QUERY_FAMILY_REGISTER_INFO_FAILED,
    JOIN_FAMILY_FAILED,
    FAMILY_USER_NUM_LIMIT,
    CREATE_FAMILY_FAILED,
    GATEWAY_PASSWORD_ERROR,
    DOMAIN_MIGRATION_NOT_SUPPORT_BINDING,
    HAS_JOINED_FAMILY,
    GATEWAY_OFFLINE,
    GATEWAY_HAS_BEEN_BOUND
}
