package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * @描述 设置网关初始化配置状态返回消息体
 */
public class SetGatewayConfigStatusResult
        extends BaseResult {
}
