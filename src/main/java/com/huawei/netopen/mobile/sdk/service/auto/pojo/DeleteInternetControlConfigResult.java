package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * [Delete the Internet Control Configuration]
 */
public class DeleteInternetControlConfigResult extends BaseResult {
}
