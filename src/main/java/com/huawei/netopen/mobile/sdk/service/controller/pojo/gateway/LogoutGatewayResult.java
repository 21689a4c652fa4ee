package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 登出home gateway返回信息
 *
 */
public class LogoutGatewayResult
        extends BaseResult
{
}
