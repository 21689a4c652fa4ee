package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * AP升级结果实体
 *
 *
 */
public class ApUpgradeResult extends BaseResult
{

}
