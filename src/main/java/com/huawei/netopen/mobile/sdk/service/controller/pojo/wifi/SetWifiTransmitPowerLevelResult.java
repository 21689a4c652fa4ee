package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置WiFi发射功率等级结果
 *
 */
public class SetWifiTransmitPowerLevelResult extends BaseResult {
}
