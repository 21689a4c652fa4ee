package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Items of a single-point Wi-Fi test; the name keys the item's result.
 */
public enum TestItemName {
    PING,
    HTTP_GET,
    HTTP_DOWNLOAD,
    FTP_DOWNLOAD,
    NEIGHBORINTERFERENCE,
    CONTRACTED_BANWIDTH
}
