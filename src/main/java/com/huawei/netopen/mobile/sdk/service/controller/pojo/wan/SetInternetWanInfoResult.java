/*
 * Adds no members to BaseResult, so it carries only what BaseResult holds, under its own type.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SetInternetWanInfoResult extends BaseResult
{
    
}
