/*
 * Result returned after setting app-management status; it adds nothing beyond BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SetAppManageStatusResult extends BaseResult {

}
