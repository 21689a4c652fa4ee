package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Memory use of a gateway, in percent.
 */
public class MemoryInfo extends BaseResult {
    private String percent;

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
