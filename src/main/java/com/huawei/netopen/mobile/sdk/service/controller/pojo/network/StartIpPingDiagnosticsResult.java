package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import unnamed.BaseResult;

/**
 * Adds no fields or methods to BaseResult.
 */
public class StartIpPingDiagnosticsResult extends BaseResult {
}
