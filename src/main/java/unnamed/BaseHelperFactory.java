/*
 * Builds CommandPacketBuilder objects from a shared-preferences provider and a token-manager
 * provider. get() resolves both providers on every call and passes the values to newInstance, so
 * each call yields a fresh builder; create is the static way to wire the factory.
 */
package unnamed;

import dagger.assisted.AssistedFactory;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@Tagged
@AssistedFactory
@TypeMarker3
public final class BaseHelperFactory implements TypedProvider<CommandPacketBuilder> {
  private final ValueProvider<BaseSharedPreferences> preferencesProvider;

  private final ValueProvider<LocalTokenManager> tokenManagerProvider;

  public BaseHelperFactory(
      ValueProvider<BaseSharedPreferences> preferencesProvider,
      ValueProvider<LocalTokenManager> tokenManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public CommandPacketBuilder get() {
    // Provider values are read at call time rather than at construction, so each builder gets
    // whatever the providers supply at that moment.
    return newInstance(preferencesProvider.get(), tokenManagerProvider.get());
  }

  public static BaseHelperFactory create(
      ValueProvider<BaseSharedPreferences> preferencesProvider,
      ValueProvider<LocalTokenManager> tokenManagerProvider) {
    return new BaseHelperFactory(preferencesProvider, tokenManagerProvider);
  }

  public static CommandPacketBuilder newInstance(BaseSharedPreferences preferences,
      LocalTokenManager tokenManager) {
    return new CommandPacketBuilder(preferences, tokenManager);
  }
}
