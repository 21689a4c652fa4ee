/*
 * Adds a new ContactApiProviderImpl to the ProviderRegistry singleton, keyed by a literal string
 * equal to this registrar's class name.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;

/**
 * ContactApi 的 Provider 注册器
 */
public class ProviderUtilContactApiProviderImpl implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilContactApiProviderImpl",
                new ContactApiProviderImpl());
    }
}
