/*
 * Result type of a topology refresh request, adding nothing to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class RefreshTopoResult
    extends BaseResult
{
}
