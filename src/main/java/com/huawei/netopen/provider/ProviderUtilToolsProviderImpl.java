/*
 * Registers a new ToolsProvider with the ProviderRegistry singleton under a literal key equal to
 * this registrar's class name.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;
import unnamed.ToolsProvider;

/**
 * 工具 的 Provider 注册器
 */
public class ProviderUtilToolsProviderImpl implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilToolsProviderImpl",
                new ToolsProvider());
    }
}
