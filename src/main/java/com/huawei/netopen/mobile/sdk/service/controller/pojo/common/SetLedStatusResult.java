package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 网关设置结果
 */
public class SetLedStatusResult extends BaseResult {}
