package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * A channel a notification goes out on.
 */
public enum NotificationType {
    APP,
    SMS,
    EMAIL
}
