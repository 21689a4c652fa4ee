package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * <p>
 * UnbindAccountBaseResult class.
 * </p>
 *
 *
 */
public class UnbindAccountBaseResult extends BaseResult {
    // success or fail
}
