package com.huawei.netopen.module.tools.entry;

/**
 * 模块描述，操作枚举类型
 */
public enum RectOperationType {
    /**
     * 删除
     */
    DELETE,
    /**
     * 添加
     */
    ADD,
    /**
     * 缩放
     */
    SCALE,
    /**
     * 替换
     */
    CHANGE,

    /**
     * 改变线类型
     */
    CHANGE_TYPE;
}
