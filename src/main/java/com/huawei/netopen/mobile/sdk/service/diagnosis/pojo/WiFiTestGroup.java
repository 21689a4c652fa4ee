package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Whether a Wi-Fi experience test was taken before or after the network was improved.
 */
public enum WiFiTestGroup {
    DONE_BEFORE,
    DONE_AFTER
}
