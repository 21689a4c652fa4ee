package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置WiFi基本信息返回结果
 *
 */
public class SetWifiInfoResult extends BaseResult {
}
