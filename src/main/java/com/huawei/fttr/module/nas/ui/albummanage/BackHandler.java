/*
 * Single-method contract through which a component takes a back press and reports a boolean
 * result.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

public interface BackHandler
{
    /**
     * 处理返回事件
     */
    boolean handleBackPress();
}
