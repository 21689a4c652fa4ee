/*
 * Dagger-generated factory: create only wraps a preferences provider, get resolves it and hands
 * the value to newInstance, which can also be called directly when preferences are already at
 * hand.
 */
package unnamed;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;

/**
 * Provider that builds a new RequestHeaderBuilderHelper on every get(). Preferences are taken from the
 * injected provider on each call.
 */
@TypeMarker4
@Tagged
@DaggerGenerated
public final class RequestHeaderBuilderHelperFactory
    implements TypedProvider<RequestHeaderBuilderHelper>
{
    /**
     * Resolved inside each get call, so the provider's own scope decides whether helpers share one
     * preferences object.
     */
    private final Provider<BaseSharedPreferences> preferencesProvider;

    public RequestHeaderBuilderHelperFactory(Provider<BaseSharedPreferences> preferencesProvider)
    {
        this.preferencesProvider = preferencesProvider;
    }

    public static RequestHeaderBuilderHelperFactory create(Provider<BaseSharedPreferences> preferencesProvider)
    {
        return new RequestHeaderBuilderHelperFactory(preferencesProvider);
    }

    /**
     * Plain constructor call with no null check; the preferences reach the helper unchanged.
     */
    public static RequestHeaderBuilderHelper newInstance(BaseSharedPreferences preferences)
    {
        return new RequestHeaderBuilderHelper(preferences);
    }

    @Override
    public RequestHeaderBuilderHelper get()
    {
        return newInstance(preferencesProvider.get());
    }
}
