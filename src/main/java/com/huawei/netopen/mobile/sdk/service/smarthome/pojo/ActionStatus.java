package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * State of an app or plugin action: nothing yet (NULL), newly installed, an update pending or not,
 * the device not ready or offline, the action failed or timed out.
 */
public enum ActionStatus {
    NULL,
    NEWLY,
    NEED_UPDATE,
    NO_UPDATE,
    NO_READY,
    OFFLINE,
    FAILURE,
    TIMEOUT
}
