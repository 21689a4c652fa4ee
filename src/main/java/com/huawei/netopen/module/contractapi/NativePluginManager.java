/*
 * Process-wide registry that pairs plugin providers with host services by PluginId; both kinds are
 * found through ServiceLoader. init loads the host services first, because each provider is then
 * handed the host service registered under its plugin's id. After init, providers can be looked up
 * by id.
 */
package com.huawei.netopen.module.contractapi;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * 负责统一加载插件和主应用间的接口实现类，并做初始化。
 */
public class NativePluginManager {

    /**
     * Keyed by PluginId, so a second provider with the same id replaces the first.
     */
    private final Map<PluginId, INativePluginServiceProvider> loadedPluginServices = new HashMap<>();
    private final Map<PluginId, INativeHostService> loadedHostServices = new HashMap<>();

    public static NativePluginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化工作：加载所有插件功能
     *
     * @param application 来自主应用Application
     */
    public void init(Application application) {
        // 加载主应用实现的Service钩子
        loadINativeHostService();

        // 加载插件模块的服务
        loadPluginServices(application);
    }

    /**
     * 加载主应用实现的Service接口，为业务模块提供服务。
     */
    private void loadINativeHostService() {
        for (INativeHostService service : ServiceLoader.load(INativeHostService.class)) {
            // If two host services report the same id, the one found later replaces the earlier
            // one.
            loadedHostServices.put(service.getPluginId(), service);
        }
    }

    /**
     * 加载业务模块提供的服务：服务提供者(provider)、服务(plugin-service)
     *
     * @param application application
     */
    private void loadPluginServices(Application application) {
        for (INativePluginServiceProvider provider : ServiceLoader.load(INativePluginServiceProvider.class)) {
            INativePluginService service = provider.getINativePluginService();
            PluginId id = service.getPluginId();
            // 相关联的宿主服务注入插件服务 provider
            provider.setINativeHostService(loadedHostServices.get(id));

            // 初始化插件服务
            service.init(application);

            // 缓存插件 Provider 服务
            loadedPluginServices.put(id, provider);
        }
    }

    public Map<PluginId, INativePluginServiceProvider> getLoadedPluginServices() {
        // Returns the live map itself, not a copy.
        return loadedPluginServices;
    }

    public INativePluginServiceProvider getProvider(PluginId id) {
        return loadedPluginServices.get(id);
    }

    private static class SingletonHolder {
        /**
         * The holder class delays creating the instance until getInstance first runs, and class
         * initialisation creates it only once.
         */
        private static final NativePluginManager INSTANCE = new NativePluginManager();
    }
}
