package com.huawei.netopen.mobile.sdk;

/**
 * The kind of app the SDK is initialised for; it selects the server paths and the request handlers.
 */
public enum AppType {
    GENERIC,
    MAINTENANCE,
    EPLUS
}
