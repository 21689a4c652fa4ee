/*
 * Registers a new OntImplProvider in the ProviderRegistry singleton under the literal key
 * "ProviderUtilOntImplProvider", which matches this registrar's name.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.module.ont.OntImplProvider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;

/**
 * ONT 的 Provider 注册器
 */
public class ProviderUtilOntImplProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilOntImplProvider",
                new OntImplProvider());
    }
}
