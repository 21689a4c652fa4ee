/*
 * Maps each connection mode to a fixed string code and back.
 */
package com.huawei.netopen.common.entity;

/**
 * 传输模式和值对应关系
 */
public enum ModeName {
    /**
     * ONT连接模式
     */
    GPON("1"), XGPON("2"), XGSPON("4"), XGTPON("8");

    private final String value;

    ModeName(String value) {
        this.value = value;
    }

    /**
     * 通过Value取枚举，传输模式
     *
     * @param value 传输模式
     * @return ModeName 传输模式枚举
     */
    public static ModeName getModeNameByValue(String value) {
        // Linear scan with exact, case-sensitive equality, so "2" gives XGPON, while "3" or null
        // gives null, which callers must check.
        for (ModeName modeName : ModeName.values()) {
            if (modeName.value.equals(value)) {
                return modeName;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
