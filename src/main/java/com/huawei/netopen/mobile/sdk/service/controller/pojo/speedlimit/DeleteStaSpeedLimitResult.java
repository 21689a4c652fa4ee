/*
 * Result type for deleting a station speed limit; adds nothing beyond BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class DeleteStaSpeedLimitResult extends BaseResult {
}
