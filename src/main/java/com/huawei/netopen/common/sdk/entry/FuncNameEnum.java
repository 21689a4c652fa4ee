/*
 * Lists two function names, each carrying a string equal to its own constant name.
 */
package com.huawei.netopen.common.sdk.entry;

public enum FuncNameEnum {
    SCENE_DIAGNOSIS("SCENE_DIAGNOSIS"), COPILOT_AI("COPILOT_AI");

    private String funcName;

    FuncNameEnum(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }
}
