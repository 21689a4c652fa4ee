package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Join family
 *
 */
public class JoinFamilyResult extends BaseResult {
    // Success, true or false
}
