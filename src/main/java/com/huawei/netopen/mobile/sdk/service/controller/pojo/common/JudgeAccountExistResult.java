package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 验证账号结果
 */
public class JudgeAccountExistResult extends BaseResult {}
