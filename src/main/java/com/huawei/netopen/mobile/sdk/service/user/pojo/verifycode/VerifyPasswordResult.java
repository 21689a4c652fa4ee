/*
 * Result type for a password check, adding nothing beyond BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class VerifyPasswordResult extends BaseResult {}
