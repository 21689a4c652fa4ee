package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import unnamed.BaseResult;

/**
 * Adds no fields; carries only what BaseResult holds.
 */
public class DeleteWlanSsidResult extends BaseResult {

}
