package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import unnamed.BaseResult;

/**
 * @描述 重启onu设备
 */
public class SetHoupRebootOnuResult
        extends BaseResult {
}
