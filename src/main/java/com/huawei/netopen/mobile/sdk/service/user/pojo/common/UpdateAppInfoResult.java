package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * UpdateAppInfoResult
 *
 *
 */
public class UpdateAppInfoResult extends BaseResult {
    // success or fail
}
