package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import unnamed.BaseResult;

/**
 * Result of unsharing a gateway; adds nothing to BaseResult.
 */
public class UnshareGatewayResult extends BaseResult {
}
