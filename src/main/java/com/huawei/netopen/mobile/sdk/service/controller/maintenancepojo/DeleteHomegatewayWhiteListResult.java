/*
 * Result type for deleting a white-list entry; it declares no members beyond those inherited from
 * BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class DeleteHomegatewayWhiteListResult extends BaseResult {
}
