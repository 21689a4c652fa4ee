/*
 * Result of an application control action: inherits BaseResult and adds a single result string
 * with a @Keep getter and setter.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;
import androidx.annotation.Keep;

/**
 * 智能应用运维-控制 结果
 */
public class ApplicationDoActionResult extends BaseResult {
    /**
     * 结果
     */
    private String result;

    /**
     * 获取结果
     */
    @Keep
    public String getResult() {
        return result;
    }

    /**
     * 设置结果
     */
    @Keep
    public void setResult(String result) {
        this.result = result;
    }
}
