package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import unnamed.BaseResult;

/**
 * 验证账号结果
 */
public class JudgeAccountExistResult extends BaseResult {}
