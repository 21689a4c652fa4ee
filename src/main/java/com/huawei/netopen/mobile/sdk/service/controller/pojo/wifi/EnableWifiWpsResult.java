package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Outcome of starting WPS on a Wi-Fi.
 */
public class EnableWifiWpsResult extends BaseResult {
}
