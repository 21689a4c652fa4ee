package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 配置Wlan射频开关的结果
 *
 */
public class SetWiFiRadioSwtichResult extends BaseResult {
}
