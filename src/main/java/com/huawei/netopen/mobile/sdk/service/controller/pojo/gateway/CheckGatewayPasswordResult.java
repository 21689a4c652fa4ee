package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 
 * 检测网关账号返回参数
 *
 */
public class CheckGatewayPasswordResult extends BaseResult
{
}
