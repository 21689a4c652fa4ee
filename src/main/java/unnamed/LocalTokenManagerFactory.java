/*
 * Dagger-generated provider that builds a LocalTokenManager from the BaseSharedPreferences its
 * injected provider yields.
 */
package unnamed;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@Tagged
@DaggerGenerated
@TypeMarker4
public final class LocalTokenManagerFactory implements TypedProvider<LocalTokenManager> {
    private final Provider<BaseSharedPreferences> preferencesProvider;

    public LocalTokenManagerFactory(Provider<BaseSharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static LocalTokenManagerFactory create(Provider<BaseSharedPreferences> preferencesProvider) {
        return new LocalTokenManagerFactory(preferencesProvider);
    }

    /**
     * Static entry point that builds the manager from preferences without needing a factory
     * instance.
     */
    public static LocalTokenManager provideLocalTokenManager(BaseSharedPreferences preferences) {
        return new LocalTokenManager(preferences);
    }

    @Override
    public LocalTokenManager get() {
        // Fetches preferences and builds a new LocalTokenManager on every call; nothing is cached
        // here.
        return provideLocalTokenManager(preferencesProvider.get());
    }
}
