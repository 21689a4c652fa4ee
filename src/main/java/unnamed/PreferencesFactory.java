/*
 * A Dagger factory that builds a ConfigStore from a BaseSharedPreferences supplied by an injected
 * Provider.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PreferencesFactory implements TypedProvider<ConfigStore> {
  private final Provider<BaseSharedPreferences> basePreferencesProvider;

  public PreferencesFactory(Provider<BaseSharedPreferences> basePreferencesProvider) {
    this.basePreferencesProvider = basePreferencesProvider;
  }

  @Override
  public ConfigStore get() {
    // Each call fetches a fresh preferences instance and builds a new ConfigStore, because nothing
    // here caches the result.
    return provide(basePreferencesProvider.get());
  }

  public static PreferencesFactory create(
      Provider<BaseSharedPreferences> basePreferencesProvider) {
    return new PreferencesFactory(basePreferencesProvider);
  }

  public static ConfigStore provide(BaseSharedPreferences basePreferences) {
    return new ConfigStore(basePreferences);
  }
}
