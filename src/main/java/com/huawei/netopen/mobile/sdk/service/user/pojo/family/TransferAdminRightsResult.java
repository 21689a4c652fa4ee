package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import unnamed.BaseResult;

/**
 * Result of transferring admin rights; adds nothing to BaseResult.
 */
public class TransferAdminRightsResult extends BaseResult {
}
