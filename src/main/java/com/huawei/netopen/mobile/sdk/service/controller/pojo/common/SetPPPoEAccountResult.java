package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import unnamed.BaseResult;

/**
 * 设置PPPoE结果
 */
public class SetPPPoEAccountResult extends BaseResult {}
