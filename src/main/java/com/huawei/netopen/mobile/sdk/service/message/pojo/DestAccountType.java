package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * Kind of account a message goes to; the value is the role text sent to the message server.
 */
public enum DestAccountType {
    CONSUMER("CONSUMER");

    private final String value;

    DestAccountType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
