package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

/**
 * Which app started a Wi-Fi optimization.
 */
public enum Initiator {
    LINKHOME,
    LINKHOMEASSIST
}
