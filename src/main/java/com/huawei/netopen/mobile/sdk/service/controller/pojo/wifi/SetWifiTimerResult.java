package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置wlan定时信息结果
 *
 */
public class SetWifiTimerResult extends BaseResult {
}
