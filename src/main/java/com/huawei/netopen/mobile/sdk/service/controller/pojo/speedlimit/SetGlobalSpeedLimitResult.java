package com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit;

import unnamed.BaseResult;

/**
 * No fields beyond BaseResult; the type only marks which call returned it.
 */
public class SetGlobalSpeedLimitResult extends BaseResult {
}
