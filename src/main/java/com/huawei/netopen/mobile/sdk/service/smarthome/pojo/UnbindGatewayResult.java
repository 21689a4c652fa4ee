/*
 * A BaseResult subtype with no members of its own, giving the result a distinct type.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class UnbindGatewayResult extends BaseResult {
}
