package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import unnamed.BaseResult;

/**
 * Adds nothing to BaseResult. It exists as its own result type.
 */
public class SetInternetWanInfoResult extends BaseResult
{
    
}
