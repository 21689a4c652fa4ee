package unnamed;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;

/**
 * Runs in the Application's onCreate, once the application instance is set: what the app keeps
 * for the SDK (MobileSDKInitalCache) gets the application context and the locale in use, so code
 * that reads them (plug-in resources, locale-dependent parsing) works before the SDK's own init.
 */
public final class StartupInitializer {
    private static final StartupInitializer INSTANCE = new StartupInitializer();

    private StartupInitializer() {
    }

    public static StartupInitializer getInstance() {
        return INSTANCE;
    }

    public void init() {
        CoreApplication application = CoreApplication.getInstance();
        if (application == null) {
            return;
        }
        MobileSDKInitalCache cache = MobileSDKInitalCache.getInstance();
        cache.setCtx(application.getApplicationContext());
        cache.setLocale(application.getResources().getConfiguration().getLocales().get(0));
    }
}
