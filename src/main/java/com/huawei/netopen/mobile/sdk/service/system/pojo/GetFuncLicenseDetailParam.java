package com.huawei.netopen.mobile.sdk.service.system.pojo;

import unnamed.Keep2;

/**
 * The only input is funcName, which is null until set. Nothing here rejects a null or empty name.
 */
public class GetFuncLicenseDetailParam {

    /**
     * 查询的功能许可名称
     */
    private String funcName;

    @Keep2
    public String getFuncName(){
        return funcName;
    }

    @Keep2
    public void setFuncName(String funcName){
        this.funcName = funcName;
    }
}
