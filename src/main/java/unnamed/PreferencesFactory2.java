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
public final class PreferencesFactory2
    implements TypedProvider<RequestHeaderBuilderHelper>
{
    private final Provider<BaseSharedPreferences> preferencesProvider;

    public PreferencesFactory2(Provider<BaseSharedPreferences> preferencesProvider)
    {
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferencesFactory2 create(Provider<BaseSharedPreferences> preferencesProvider)
    {
        return new PreferencesFactory2(preferencesProvider);
    }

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
