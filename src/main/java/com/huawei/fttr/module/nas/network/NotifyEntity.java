/*
 * Holds one notification: an int status, with an optional description and a string count. Both
 * constructors leave count null, and the one-argument constructor also leaves description null.
 */
package com.huawei.fttr.module.nas.network;

/**
 * 通知信息
 */
public class NotifyEntity {
    public String count;

    public int status;

    public String description;

    public NotifyEntity(int status) {
        this.status = status;
    }

    public NotifyEntity(int status, String description) {
        this.status = status;
        this.description = description;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
