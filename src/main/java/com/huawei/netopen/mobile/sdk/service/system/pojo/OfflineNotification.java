package com.huawei.netopen.mobile.sdk.service.system.pojo;

import java.util.Set;

/**
 * The channels on which a gateway going offline is reported.
 */
public class OfflineNotification {
    private Set<NotificationType> notificationSet;

    public Set<NotificationType> getNotificationSet() {
        return notificationSet;
    }

    public void setNotificationSet(Set<NotificationType> notificationSet) {
        this.notificationSet = notificationSet;
    }
}
