package unnamed;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;

import javax.inject.Inject;

/**
 * Where code that is not injected finds the SDK's services. The graph makes one locator around
 * its service registry and installs it; the first getInstance builds the graph if none is yet.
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
            // The first caller sets the SDK up: building the graph installs its locator.
            ConfigManager.getInstance();
            locator = instance;
        }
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

    /**
     * The session service under the names the entry services ask for it by.
     */
    public UserSessionService getUserSessionService() {
        return serviceRegistry.getService(UserSessionService.class);
    }

    public UserSessionService getUserApi() {
        return getUserSessionService();
    }

    /**
     * The common helpers: settings, preferences, tokens, trust managers, network and threads.
     */
    public DaggerComponentRegister.CommonComponent getCommonComponent() {
        return serviceRegistry.getService(DaggerComponentRegister.CommonComponent.class);
    }

    public SdkUrlManager getRestUtil() {
        return serviceRegistry.getService(SdkUrlManager.class);
    }

    public HostnameAllowlistVerifier getHwHostnameVerifier() {
        return serviceRegistry.getService(HostnameAllowlistVerifier.class);
    }

    public SdkNetwork getNetwork() {
        return serviceRegistry.getService(SdkNetwork.class);
    }

    public ThirdAuthParam getThirdAuthParam() {
        return serviceRegistry.getService(ThirdAuthParam.class);
    }
}
