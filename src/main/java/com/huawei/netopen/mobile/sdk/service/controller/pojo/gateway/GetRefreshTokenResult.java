package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import unnamed.BaseResult;

/**
 * Adds no fields; the result carries only what BaseResult holds.
 */
public class GetRefreshTokenResult
    extends BaseResult
{
}
