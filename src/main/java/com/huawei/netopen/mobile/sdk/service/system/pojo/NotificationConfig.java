package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * How a family is told of events: the state of its SMS and its e-mail channel.
 */
public class NotificationConfig {
    private NotificationStatus sms;
    private NotificationStatus email;

    public NotificationStatus getSms() {
        return sms;
    }

    public void setSms(NotificationStatus sms) {
        this.sms = sms;
    }

    public NotificationStatus getEmail() {
        return email;
    }

    public void setEmail(NotificationStatus email) {
        this.email = email;
    }
}
