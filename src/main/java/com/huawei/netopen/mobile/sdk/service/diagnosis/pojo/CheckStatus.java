package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * State of a diagnosis check item; the name is the checkStatus text of the reply.
 */
public enum CheckStatus {
    NOTSTARTED,
    CHECKING,
    SUCCESS,
    FAILED
}
