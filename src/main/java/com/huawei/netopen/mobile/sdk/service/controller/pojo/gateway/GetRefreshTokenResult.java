/*
 * Result type of a refresh-token request, adding no fields to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class GetRefreshTokenResult
    extends BaseResult
{
}
