package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * Which way a message query reads from its cursor: to newer messages or back to older ones.
 */
public enum Direction {
    FORWARD,
    BACK
}
