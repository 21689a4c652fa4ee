package unnamed;

import com.huawei.netopen.support.ProviderRegistry;

/**
 * Runs while the Application attaches its base context, before any onCreate: the module providers
 * are registered here, so the Application's onCreate and everything after it can look them up
 * (and the Application may still replace one by adding a module of the same id).
 */
public final class BaseContextInitializer {
    private static final BaseContextInitializer INSTANCE = new BaseContextInitializer();

    private boolean initialized;

    private BaseContextInitializer() {
    }

    public static BaseContextInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        ProviderRegistry.getInstance().registerAll();
    }
}
