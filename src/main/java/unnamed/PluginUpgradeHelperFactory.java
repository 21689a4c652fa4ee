/*
 * Creates a PluginUpgradeHelper on each get() call by taking one value from each of four providers
 * and passing them to the helper's constructor. create only stores the providers, so nothing is
 * resolved until get is called.
 */
package unnamed;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;

@Tagged
@DaggerGenerated
@TypeMarker4
public final class PluginUpgradeHelperFactory implements TypedProvider<PluginUpgradeHelper> {
  /**
   * Held unresolved; each provider is queried once per get call.
   */
  private final Provider<FileTransferManager> fileTransferManagerProvider;

  private final Provider<ZipExtractor> zipExtractorProvider;

  private final Provider<PluginManager> pluginManagerProvider;

  private final Provider<BaseSharedPreferences> sharedPrefsProvider;

  public PluginUpgradeHelperFactory(Provider<FileTransferManager> fileTransferManagerProvider,
      Provider<ZipExtractor> zipExtractorProvider, Provider<PluginManager> pluginManagerProvider,
      Provider<BaseSharedPreferences> sharedPrefsProvider) {
    this.fileTransferManagerProvider = fileTransferManagerProvider;
    this.zipExtractorProvider = zipExtractorProvider;
    this.pluginManagerProvider = pluginManagerProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  /**
   * Equivalent to the constructor; no provider is called at this point.
   */
  public static PluginUpgradeHelperFactory create(Provider<FileTransferManager> fileTransferManagerProvider,
      Provider<ZipExtractor> zipExtractorProvider, Provider<PluginManager> pluginManagerProvider,
      Provider<BaseSharedPreferences> sharedPrefsProvider) {
    return new PluginUpgradeHelperFactory(fileTransferManagerProvider, zipExtractorProvider,
        pluginManagerProvider, sharedPrefsProvider);
  }

  /**
   * Builds the helper from dependencies that are already resolved; the argument order must match
   * the PluginUpgradeHelper constructor.
   */
  public static PluginUpgradeHelper newInstance(FileTransferManager justForAsyn,
      ZipExtractor zipExtractor, PluginManager pluginManager,
      BaseSharedPreferences baseSharedPreferences) {
    return new PluginUpgradeHelper(justForAsyn, zipExtractor, pluginManager, baseSharedPreferences);
  }

  @Override
  public PluginUpgradeHelper get() {
    // Calls every provider in field order and returns a new helper each time; whether the
    // dependencies themselves are shared depends on how the providers are scoped.
    return newInstance(fileTransferManagerProvider.get(), zipExtractorProvider.get(),
        pluginManagerProvider.get(), sharedPrefsProvider.get());
  }
}
