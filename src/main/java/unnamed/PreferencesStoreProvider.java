/*
 * Dependency-injection factory that builds a new PppoeRequestBuilder from the
 * BaseSharedPreferences that the injected provider supplies on every get. create wraps a provider,
 * and createStore performs the construction directly from preferences.
 */
package unnamed;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;

@Metadata
@TypeMarker4
@GeneratedMarker
public final class PreferencesStoreProvider implements TypedProvider<PppoeRequestBuilder> {
    private final Provider<BaseSharedPreferences> preferencesProvider;

    public PreferencesStoreProvider(Provider<BaseSharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferencesStoreProvider create(Provider<BaseSharedPreferences> preferencesProvider) {
        return new PreferencesStoreProvider(preferencesProvider);
    }

    public static PppoeRequestBuilder createStore(BaseSharedPreferences preferences) {
        return new PppoeRequestBuilder(preferences);
    }

    /**
     * Nothing is cached: each call fetches preferences again and returns a new builder.
     */
    @Override
    public PppoeRequestBuilder get() {
        return createStore(this.preferencesProvider.get());
    }
}
