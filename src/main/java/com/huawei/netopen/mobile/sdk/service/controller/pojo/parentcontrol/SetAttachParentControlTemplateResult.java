/*
 * Subclass of BaseResult with nothing added; all state comes from BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SetAttachParentControlTemplateResult extends BaseResult {
}
