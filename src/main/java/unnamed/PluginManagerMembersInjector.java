/*
 * Dagger members injector for LegacyPluginManager. injectMembers reads from the Provider given at
 * construction or through create and passes the result to the static injectPluginManager, which
 * assigns delegate and can also be called directly when a PluginManager is already at hand.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets LegacyPluginManager.delegate, fetching a value from the provider on every injectMembers call.
 */
@Tagged
@TypeMarker4
public final class PluginManagerMembersInjector implements MembersInjector<LegacyPluginManager> {

  private final Provider<PluginManager> pluginManagerProvider;

  public PluginManagerMembersInjector(Provider<PluginManager> pluginManagerProvider) {
    this.pluginManagerProvider = pluginManagerProvider;
  }

  public static MembersInjector<LegacyPluginManager> create(Provider<PluginManager> pluginManagerProvider) {
    return new PluginManagerMembersInjector(pluginManagerProvider);
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.adaptor.app.PluginManager.pluginManager")
  public static void injectPluginManager(LegacyPluginManager instance, PluginManager pluginManager) {
    // delegate must be accessible from this package for this assignment to compile.
    instance.delegate = pluginManager;
  }

  @Override
  public void injectMembers(LegacyPluginManager instance) {
    injectPluginManager(instance, pluginManagerProvider.get());
  }
}
