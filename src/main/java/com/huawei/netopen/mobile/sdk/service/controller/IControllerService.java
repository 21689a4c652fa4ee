package com.huawei.netopen.mobile.sdk.service.controller;

/**
 * Declares no members beyond those of IBaseControllerService.
 */
public interface IControllerService extends IBaseControllerService {

}
