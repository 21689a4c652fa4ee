/*
 * Dagger-generated provider that builds a DeviceMetaService from a PluginManager and an SdkConfig.
 * get resolves both providers and calls newInstance every time, with no caching, so each call
 * yields a new service; newInstance also lets callers build one from dependencies they already
 * hold.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceMetaServiceFactory implements TypedProvider<DeviceMetaService> {
  private final Provider<PluginManager> pluginManagerProvider;

  private final Provider<SdkConfig> sdkConfigProvider;

  public DeviceMetaServiceFactory(Provider<PluginManager> pluginManagerProvider,
      Provider<SdkConfig> sdkConfigProvider) {
    this.pluginManagerProvider = pluginManagerProvider;
    this.sdkConfigProvider = sdkConfigProvider;
  }

  public static DeviceMetaServiceFactory create(
      Provider<PluginManager> pluginManagerProvider,
      Provider<SdkConfig> sdkConfigProvider) {
    return new DeviceMetaServiceFactory(pluginManagerProvider, sdkConfigProvider);
  }

  public static DeviceMetaService newInstance(PluginManager pluginManager, SdkConfig sdkConfig) {
    return new DeviceMetaService(pluginManager, sdkConfig);
  }

  @Override
  public DeviceMetaService get() {
    // Both dependencies are fetched here rather than in the constructor, so they are resolved on
    // each call.
    return newInstance(pluginManagerProvider.get(), sdkConfigProvider.get());
  }
}
