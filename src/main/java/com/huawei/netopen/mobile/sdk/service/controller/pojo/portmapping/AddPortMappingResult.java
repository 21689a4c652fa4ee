package com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping;

import unnamed.BaseResult;

/**
 * Adds nothing to BaseResult; the type alone tags the operation.
 */
public class AddPortMappingResult extends BaseResult {
}
