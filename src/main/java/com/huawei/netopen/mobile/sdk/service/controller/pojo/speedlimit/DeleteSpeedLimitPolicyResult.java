/*
 * Result type for deleting a speed-limit policy, adding no members to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class DeleteSpeedLimitPolicyResult extends BaseResult {
}
