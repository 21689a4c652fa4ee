package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置访客wifi基本信息结果
 *
 */
public class SetGuestWifiInfoResult extends BaseResult {
}
