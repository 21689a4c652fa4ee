package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置灵敏度返回结果
 *
 */
public class SetSteeringSensitivityResult extends BaseResult {
}
