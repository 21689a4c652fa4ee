package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import unnamed.BaseResult;

/**
 * Result of setting a gateway nickname; adds nothing to BaseResult.
 */
public class SetGatewayNicknameResult extends BaseResult {
}
