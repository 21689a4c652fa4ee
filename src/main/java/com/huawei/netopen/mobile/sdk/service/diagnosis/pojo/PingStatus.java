package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Outcome of an IP ping diagnosis.
 */
public enum PingStatus {
    SUCCESS,
    FAILED
}
