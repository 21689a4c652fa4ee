package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Progress of a single-point Wi-Fi test; the name is written to the result JSON.
 */
public enum ProgressStatus {
    NOTSTARTED,
    TESTING,
    FINISHED
}
