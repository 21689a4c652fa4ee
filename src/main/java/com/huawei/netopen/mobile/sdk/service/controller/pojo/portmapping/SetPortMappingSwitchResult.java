package com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping;

import unnamed.BaseResult;

public class SetPortMappingSwitchResult extends BaseResult {
}
