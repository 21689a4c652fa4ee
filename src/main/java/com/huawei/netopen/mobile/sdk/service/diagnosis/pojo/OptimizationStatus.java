package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * State of a Wi-Fi optimization task; the name is the optimizationStatus text of the reply.
 */
public enum OptimizationStatus {
    NOTSTARTED,
    OPTIMIZING,
    SUCCESS,
    FAILED
}
