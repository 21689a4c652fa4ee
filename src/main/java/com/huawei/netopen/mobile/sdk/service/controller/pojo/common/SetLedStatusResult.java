package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import unnamed.BaseResult;

/**
 * 网关设置结果
 */
public class SetLedStatusResult extends BaseResult {}
