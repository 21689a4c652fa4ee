/*
 * Adds nothing to GatewayInfo; it only gives the inherited gateway fields a distinct type.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;

public class UserBindedGateway extends GatewayInfo {
}
