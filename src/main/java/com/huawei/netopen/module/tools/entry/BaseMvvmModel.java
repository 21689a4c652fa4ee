package com.huawei.netopen.module.tools.entry;

/**
 * 模型基类
 */
public abstract class BaseMvvmModel {
}
