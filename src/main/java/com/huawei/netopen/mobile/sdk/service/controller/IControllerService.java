package com.huawei.netopen.mobile.sdk.service.controller;

import unnamed.GatewayApi;

/**
 * Declares no members beyond those of GatewayApi.
 */
public interface IControllerService extends GatewayApi {

}
