package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 重启gw命令返回消息体
 *
 */
public class RebootResult
        extends BaseResult
{
}
