/*
 * Adds nothing to BaseResult; it only names a distinct result type.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SimpleBindGatewayResult extends BaseResult {
}
