package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Outcome of stopping WPS on a Wi-Fi.
 */
public class DisableWifiWpsResult extends BaseResult {
}
