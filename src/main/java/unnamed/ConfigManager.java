/*
 * Holds one lazily created, process-wide ApiFacade that callers read through the static accessors
 * and that setConfig can replace at runtime. getRootComponent returns that same object typed as
 * RootComponent, which compiles because ApiFacade is a RootComponent.
 */
package unnamed;

import androidx.annotation.Keep;

public class ConfigManager {
    private static volatile ConfigManager instance;

    private ApiFacade config;

    private ConfigManager() {
        // The default instance wraps a new SdkComponent.
        this(new SdkComponent());
    }

    private ConfigManager(ApiFacade config) {
        this.config = config;
    }

    public static ConfigManager getInstance() {
        // With the volatile field, this unlocked check never sees a half-built instance, and the
        // second check inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static ApiFacade getCurrentConfig() {
        return getInstance().getConfig();
    }

    /**
     * The graph that objects the app makes itself are filled from.
     */
    public static RootComponent getRootComponent() {
        return getInstance().getConfig();
    }

    @Keep
    public ApiFacade getConfig() {
        return config;
    }

    @Keep
    public void setConfig(ApiFacade config) {
        this.config = config;
    }
}
