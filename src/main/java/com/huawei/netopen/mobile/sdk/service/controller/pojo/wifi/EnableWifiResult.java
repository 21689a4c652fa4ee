package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Outcome of switching a Wi-Fi on.
 */
public class EnableWifiResult extends BaseResult {
}
