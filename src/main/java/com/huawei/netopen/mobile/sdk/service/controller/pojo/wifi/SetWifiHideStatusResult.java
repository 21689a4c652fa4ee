package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置WiFi隐身开关返回结果
 *
 */
public class SetWifiHideStatusResult extends BaseResult {
}
