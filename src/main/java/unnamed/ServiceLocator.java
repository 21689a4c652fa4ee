package unnamed;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import javax.inject.Inject;

/**
 * Where code that is not injected finds the SDK's services. The graph makes one locator around
 * its service registry and installs it; until then getInstance fails, as the SDK is not set up.
 * The getters under different names all give the one registry.
 */
public class ServiceLocator {
    private static volatile ServiceLocator instance;

    private final ServiceRegistry serviceRegistry;

    @Inject
    public ServiceLocator(ServiceRegistry serviceRegistry) {
        this.serviceRegistry = serviceRegistry;
    }

    public static ServiceLocator getInstance() {
        ServiceLocator locator = instance;
        if (locator == null) {
            throw new IllegalStateException("the SDK's services are not set up");
        }
        return locator;
    }

    public static void setInstance(ServiceLocator locator) {
        instance = locator;
    }

    public ServiceRegistry getServiceRegistry() {
        return serviceRegistry;
    }

    public ServiceRegistry getServiceManager() {
        return serviceRegistry;
    }

    public ServiceRegistry getRegistry() {
        return serviceRegistry;
    }

    public ServiceRegistry getProvider() {
        return serviceRegistry;
    }

    public ServiceRegistry getContainer() {
        return serviceRegistry;
    }

    public ServiceRegistry getServiceLocator() {
        return serviceRegistry;
    }

    public ServiceRegistry getServiceFactory() {
        return serviceRegistry;
    }

    public ServiceRegistry getServiceProvider() {
        return serviceRegistry;
    }

    /**
     * The SDK's settings as set up at init.
     */
    public SdkConfig getAppConfig() {
        return serviceRegistry.getService(SdkConfig.class);
    }

    /**
     * The locator itself, under the name callers ask for the SDK's component by.
     */
    public ServiceLocator getComponent() {
        return this;
    }

    /**
     * The SDK's stored preferences.
     */
    public BaseSharedPreferences getBaseSharedPreferences() {
        return serviceRegistry.getService(BaseSharedPreferences.class);
    }

    /**
     * The SDK's plug-in manager.
     */
    public PluginManager getPluginManager() {
        return serviceRegistry.getService(PluginManager.class);
    }
}
