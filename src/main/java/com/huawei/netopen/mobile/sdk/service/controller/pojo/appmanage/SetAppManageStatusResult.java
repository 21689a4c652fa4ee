package com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage;

import unnamed.BaseResult;

/**
 * Declares no members; everything it holds comes from BaseResult.
 */
public class SetAppManageStatusResult extends BaseResult {

}
