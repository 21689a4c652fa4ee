/*
 * Result type for setting a station speed limit; adds nothing to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SetStaSpeedLimitResult extends BaseResult {
}
