package unnamed;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets PluginManager2.delegate, fetching a value from the provider on every injectMembers call.
 */
@Tagged
@TypeMarker4
public final class PluginManagerMembersInjector implements MembersInjector<PluginManager2> {

  private final Provider<PluginManager> pluginManagerProvider;

  public PluginManagerMembersInjector(Provider<PluginManager> pluginManagerProvider) {
    this.pluginManagerProvider = pluginManagerProvider;
  }

  public static MembersInjector<PluginManager2> create(Provider<PluginManager> pluginManagerProvider) {
    return new PluginManagerMembersInjector(pluginManagerProvider);
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.adaptor.app.PluginManager.pluginManager")
  public static void injectPluginManager(PluginManager2 instance, PluginManager pluginManager) {
    instance.delegate = pluginManager;
  }

  @Override
  public void injectMembers(PluginManager2 instance) {
    injectPluginManager(instance, pluginManagerProvider.get());
  }
}
