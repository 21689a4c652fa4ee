package com.huawei.netopen.mobile.sdk.service.app.pojo;

import unnamed.BaseResult;

/**
 * uninstall app result
 */
public class UnInstallAppResult extends BaseResult {

}
