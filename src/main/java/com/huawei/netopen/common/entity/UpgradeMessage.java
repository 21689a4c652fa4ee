/*
 * Serializable holder for an upgrade notice, with timing, the Android SDK range it targets, its
 * content and its read or deleted state, all kept as strings. compared tells whether a stored
 * notice matches an incoming OMMessage, so a caller can tell a notice it already holds from a
 * changed one.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.OMMessage;

import java.io.Serializable;

public class UpgradeMessage implements Serializable {
    private static final long serialVersionUID = -4211449776975163975L;

    private String planId;

    private String endTime;

    private String receiveTime;

    private String minAndroidSdk;

    private String maxAndroidSdk;

    private String content;

    private String deleted;

    private String accountId;

    private String name;

    private String startTime;

    private String read;

    /**
     * Returns false for a null message. Otherwise only endTime, minAndroidSdk, maxAndroidSdk and
     * content are compared, each ignoring case. Notices that differ only in planId, times, name,
     * account or flags therefore count as the same. For example, content "New Version" matches
     * "new version".
     */
    public boolean compared(final OMMessage message) {
        if (message == null) {
            return false;
        }
        return StringUtils.equalsIgnoreCase(endTime, message.getEndTime()) &&
                StringUtils.equalsIgnoreCase(minAndroidSdk, message.getMinAndroidSdk()) &&
                StringUtils.equalsIgnoreCase(maxAndroidSdk, message.getMaxAndroidSdk()) &&
                StringUtils.equalsIgnoreCase(content, message.getContent());
    }

    public String getAccountId() {
        return accountId;
    }

    public String getContent() {
        return content;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMaxAndroidSdk() {
        return maxAndroidSdk;
    }

    public String getMinAndroidSdk() {
        return minAndroidSdk;
    }

    public String getName() {
        return name;
    }

    public String getPlanId() {
        return planId;
    }

    public String getRead() {
        return read;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setAccountId(final String accountId) {
        this.accountId = accountId;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setDeleted(final String deleted) {
        this.deleted = deleted;
    }

    public void setEndTime(final String endTime) {
        this.endTime = endTime;
    }

    public void setMaxAndroidSdk(final String maxAndroidSdk) {
        this.maxAndroidSdk = maxAndroidSdk;
    }

    public void setMinAndroidSdk(final String minAndroidSdk) {
        this.minAndroidSdk = minAndroidSdk;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPlanId(final String planId) {
        this.planId = planId;
    }

    public void setRead(final String read) {
        this.read = read;
    }

    public void setReceiveTime(final String receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Prints planId through deleted, and the read value under the label hasRead. accountId, name
     * and startTime are not printed.
     */
    @Override
    public String toString() {
        return "UpgradeMessage{" +
                "planId='" + planId + '\'' +
                ", endTime='" + endTime + '\'' +
                ", receiveTime='" + receiveTime + '\'' +
                ", minAndroidSdk='" + minAndroidSdk + '\'' +
                ", maxAndroidSdk='" + maxAndroidSdk + '\'' +
                ", content='" + content + '\'' +
                ", deleted='" + deleted + '\'' +
                ", hasRead='" + read + '\'' +
                '}';
    }
}
