package com.huawei.netopen.mobile.sdk.service.system.pojo;

import java.util.Set;

/**
 * The channels to set for reporting a gateway going offline.
 */
public class OfflineNotificationOption {
    private Set<NotificationType> notificationSet;

    public Set<NotificationType> getNotificationSet() {
        return notificationSet;
    }

    public void setNotificationSet(Set<NotificationType> notificationSet) {
        this.notificationSet = notificationSet;
    }
}
