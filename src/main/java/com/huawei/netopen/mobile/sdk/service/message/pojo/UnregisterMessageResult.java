/*
 * Marks the result of unregistering messages, adding nothing to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class UnregisterMessageResult extends BaseResult {
}
