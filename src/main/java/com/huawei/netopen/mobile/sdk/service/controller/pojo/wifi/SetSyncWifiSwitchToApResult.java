package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 同步WiFi开关到同Wifi下的网关返回结果
 *
 */
public class SetSyncWifiSwitchToApResult extends BaseResult {
}
