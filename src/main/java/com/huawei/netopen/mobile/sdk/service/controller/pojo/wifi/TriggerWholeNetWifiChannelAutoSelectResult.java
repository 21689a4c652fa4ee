package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 触发全网信道自动选择的结果
 *
 */
public class TriggerWholeNetWifiChannelAutoSelectResult extends BaseResult {
}
