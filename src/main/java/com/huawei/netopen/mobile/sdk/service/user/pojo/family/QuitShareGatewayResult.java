package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import unnamed.BaseResult;

/**
 * Result of quitting a shared gateway; adds nothing to BaseResult.
 */
public class QuitShareGatewayResult extends BaseResult {
}
