/*
 * Stands for the result of starting a ping diagnostic, adding nothing to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class StartIpPingDiagnosticsResult extends BaseResult {
}
