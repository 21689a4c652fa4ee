package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 配置Wlan射频优化功能的结果
 *
 */
public class SetRadioOptimizeResult extends BaseResult {
}
