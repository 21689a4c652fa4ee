package com.huawei.netopen.mobile.sdk.service.system.pojo;

import unnamed.BaseResult;

/**
 * Adds no fields and carries only what BaseResult defines.
 */
public class EvaluateResult extends BaseResult {
}
