/*
 * Holds the single function license name to query; @Keep keeps its accessors through code
 * shrinking.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import androidx.annotation.Keep;

public class GetFuncLicenseDetailParam {

    /**
     * 查询的功能许可名称
     */
    private String funcName;

    @Keep
    public String getFuncName(){
        return funcName;
    }

    @Keep
    public void setFuncName(String funcName){
        this.funcName = funcName;
    }
}
