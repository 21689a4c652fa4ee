/*
 * Result type for the public IP setting; it declares no members beyond those inherited from
 * BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SetPublicIpAddrResult extends BaseResult {
}
