package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * @描述 刷新AccessToken返回消息体
 */
public class RefreshAccessTokenResult
    extends BaseResult
{
}
