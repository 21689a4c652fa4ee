package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * wifi Easymesh关联请求返回消息体
 */
public class SetGatewayAcsStartResult
        extends BaseResult
{
}
