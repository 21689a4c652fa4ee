package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * [Set the Internet Control Config result]
 */
public class SetInternetControlConfigResult extends BaseResult {
}
