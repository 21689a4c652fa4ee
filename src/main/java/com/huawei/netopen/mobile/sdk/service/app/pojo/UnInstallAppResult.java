package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * uninstall app result
 */
public class UnInstallAppResult extends BaseResult {

}
