package com.huawei.netopen.mobile.sdk.service.system.pojo;

import unnamed.Keep2;

/**
 * Pairs a function package name with its status string. The status is kept as free text, and both
 * values are null until set.
 */
public class FuncLicenseDetail {

    /**
     * 功能包名称
     */
    private String funcName;

    /**
     * 功能包生效状态
     */
    private String funcStatus;

    @Keep2
    public String getFuncName() {
        return funcName;
    }

    @Keep2
    public String getFuncStatus() {
        return funcStatus;
    }

    @Keep2
    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    @Keep2
    public void setFuncStatus(String funcStatus) {
        this.funcStatus = funcStatus;
    }
}
