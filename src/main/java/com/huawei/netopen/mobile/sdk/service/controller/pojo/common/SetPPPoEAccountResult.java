package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置PPPoE结果
 */
public class SetPPPoEAccountResult extends BaseResult {}
