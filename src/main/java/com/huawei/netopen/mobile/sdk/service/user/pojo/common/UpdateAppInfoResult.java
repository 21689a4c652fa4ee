package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import unnamed.BaseResult;

/**
 * UpdateAppInfoResult
 *
 *
 */
public class UpdateAppInfoResult extends BaseResult {
    // success or fail
}
