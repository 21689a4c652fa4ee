package com.huawei.netopen.module.tools.entry;

/**
 * 模块描述，线类型
 */
public enum RectLineType {
    /**
     * 实心线（除去分割的线）
     */
    SOLID,
    /**
     * 无线（分割的线）
     */
    NO_LINE;

}
