package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * @描述 重启onu设备
 */
public class SetHoupRebootOnuResult
        extends BaseResult {
}
