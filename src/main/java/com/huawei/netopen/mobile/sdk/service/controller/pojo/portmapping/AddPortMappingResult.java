/*
 * Subclass of BaseResult with nothing added; all state comes from BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class AddPortMappingResult extends BaseResult {
}
