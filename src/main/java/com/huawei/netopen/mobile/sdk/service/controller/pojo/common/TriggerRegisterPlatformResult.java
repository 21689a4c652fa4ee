package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 触发结果
 */
public class TriggerRegisterPlatformResult extends BaseResult {}
