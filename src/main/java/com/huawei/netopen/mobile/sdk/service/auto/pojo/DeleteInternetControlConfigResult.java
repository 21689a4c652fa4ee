package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import unnamed.BaseResult;

/**
 * [Delete the Internet Control Configuration]
 */
public class DeleteInternetControlConfigResult extends BaseResult {
}
