package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import unnamed.BaseResult;

/**
 * 重启gw命令返回消息体
 *
 */
public class RebootResult
        extends BaseResult
{
}
