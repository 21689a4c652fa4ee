/*
 * Pairs a function package name with its status string, both stored as given; @Keep stops code
 * shrinking from removing or renaming each accessor.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import androidx.annotation.Keep;

public class FuncLicenseDetail {

    /**
     * 功能包名称
     */
    private String funcName;

    /**
     * 功能包生效状态
     */
    private String funcStatus;

    @Keep
    public String getFuncName() {
        return funcName;
    }

    @Keep
    public String getFuncStatus() {
        return funcStatus;
    }

    @Keep
    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    @Keep
    public void setFuncStatus(String funcStatus) {
        this.funcStatus = funcStatus;
    }
}
