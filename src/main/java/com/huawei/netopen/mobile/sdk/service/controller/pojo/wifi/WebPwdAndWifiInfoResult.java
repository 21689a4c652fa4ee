package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 网关Web密码及WiFi信息Result
 *
 */
public class WebPwdAndWifiInfoResult extends BaseResult {
}
