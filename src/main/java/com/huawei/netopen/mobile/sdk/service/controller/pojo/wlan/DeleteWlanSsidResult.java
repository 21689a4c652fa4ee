/*
 * Declares no members; all its state and behaviour come from BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class DeleteWlanSsidResult extends BaseResult {

}
