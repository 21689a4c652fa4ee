/*
 * Subclass of BaseResult that declares no fields or methods itself.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SetLanDeviceBandWidthLimitResult extends BaseResult
{
}
