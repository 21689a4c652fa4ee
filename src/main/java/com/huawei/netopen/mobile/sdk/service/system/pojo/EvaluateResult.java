/*
 * Result of an evaluation, adding nothing to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class EvaluateResult extends BaseResult {
}
