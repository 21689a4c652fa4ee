package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 执行热更新返回结果
 *
 */
public class SetHoupUpgradeResult
        extends BaseResult
{
}
