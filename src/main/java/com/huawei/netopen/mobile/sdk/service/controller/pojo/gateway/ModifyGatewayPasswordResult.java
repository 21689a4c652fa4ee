package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 修改家庭密码返回结果
 *
 */
public class ModifyGatewayPasswordResult
    extends BaseResult
{
}
