package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * State of a notification channel as the cloud names it; NOTBIND means the channel is not set up.
 */
public enum NotificationStatus {
    ENABLE,
    DISABLE,
    NOTBIND
}
