/*
 * Names the three kinds of message (alarm, chat, event), each paired with a lowercase text code.
 * createMessageType turns incoming text back into a constant by comparing it with those codes,
 * ignoring case.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import unnamed.SdkStringUtils;

/**
 * 表示消息类型
 */
public enum MessageType {
    ALARM("alarm"),
    CHAT("chat"),
    EVENT("event");

    private String value;

    MessageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null when SdkStringUtils.isEmpty reports the input empty, or when no code matches.
     * For example, "Chat" gives CHAT, while "notice" gives null.
     */
    public static MessageType createMessageType(String value) {
        if (SdkStringUtils.isEmpty(value)) {
            return null;
        }

        for (MessageType mType : MessageType.values()) {
            // The match ignores case, so "ALARM", "alarm" and "Alarm" all give ALARM.
            if (mType.getValue().equalsIgnoreCase(value)) {
                return mType;
            }
        }
        return null;

    }

}
