package com.huawei.netopen.support;

import unnamed.Module;

/**
 * 模块间提供接口的标识接口
 *
 */
public interface Provider extends Module {
}
