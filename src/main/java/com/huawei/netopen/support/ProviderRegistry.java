package com.huawei.netopen.support;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.utils.tools.Logger;

import unnamed.Module;
import unnamed.ProviderUtil;

/**
 * Registers the module providers: each registrar (com.huawei.netopen.provider.ProviderUtil + the
 * provider name of a ModuleName) hands its module in under its own key, and the module goes to
 * the ModuleManager, where callers look it up by its id.
 */
public final class ProviderRegistry {
    private static final String TAG = ProviderRegistry.class.getSimpleName();

    private static final String REGISTRAR_PREFIX = "com.huawei.netopen.provider.ProviderUtil";

    private static final ProviderRegistry INSTANCE = new ProviderRegistry();

    private ProviderRegistry() {
    }

    public static ProviderRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The name is the registrar's own key; the module goes in under its id and replaces any
     * earlier one of the same id in the ModuleManager.
     */
    public synchronized void register(String name, Module module) {
        ModuleManager.getInstance().addModule(module);
    }

    /**
     * Runs the registrar of every module that names a provider. A module whose registrar or
     * provider is not in the app is left out, and looking it up gives null.
     */
    public synchronized void registerAll() {
        for (ModuleName moduleName : ModuleName.values()) {
            String providerName = moduleName.getProviderName();
            if (providerName == null || providerName.isEmpty()) {
                continue;
            }
            try {
                Class<?> registrar = Class.forName(REGISTRAR_PREFIX + providerName);
                ((ProviderUtil) registrar.getDeclaredConstructor().newInstance()).addProvider();
            } catch (ReflectiveOperationException | LinkageError e) {
                Logger.info(TAG, "no provider for module " + moduleName.getModuleName());
            }
        }
    }
}
