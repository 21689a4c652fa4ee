package unnamed;

import com.huawei.netopen.common.util.BaseSharedPreferences;

@Tagged
@Annotation3
@TypeMarker4
public final class PluginUpgradeHelperFactory implements TypedProvider<PluginUpgradeHelper> {
  private final Provider3<FileTransferManager> fileTransferManagerProvider;

  private final Provider3<ZipExtractor> zipExtractorProvider;

  private final Provider3<PluginManager> pluginManagerProvider;

  private final Provider3<BaseSharedPreferences> sharedPrefsProvider;

  public PluginUpgradeHelperFactory(Provider3<FileTransferManager> fileTransferManagerProvider,
      Provider3<ZipExtractor> zipExtractorProvider, Provider3<PluginManager> pluginManagerProvider,
      Provider3<BaseSharedPreferences> sharedPrefsProvider) {
    this.fileTransferManagerProvider = fileTransferManagerProvider;
    this.zipExtractorProvider = zipExtractorProvider;
    this.pluginManagerProvider = pluginManagerProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static PluginUpgradeHelperFactory create(Provider3<FileTransferManager> fileTransferManagerProvider,
      Provider3<ZipExtractor> zipExtractorProvider, Provider3<PluginManager> pluginManagerProvider,
      Provider3<BaseSharedPreferences> sharedPrefsProvider) {
    return new PluginUpgradeHelperFactory(fileTransferManagerProvider, zipExtractorProvider,
        pluginManagerProvider, sharedPrefsProvider);
  }

  public static PluginUpgradeHelper newInstance(FileTransferManager justForAsyn,
      ZipExtractor zipExtractor, PluginManager pluginManager,
      BaseSharedPreferences baseSharedPreferences) {
    return new PluginUpgradeHelper(justForAsyn, zipExtractor, pluginManager, baseSharedPreferences);
  }

  @Override
  public PluginUpgradeHelper get() {
    return newInstance(fileTransferManagerProvider.get(), zipExtractorProvider.get(),
        pluginManagerProvider.get(), sharedPrefsProvider.get());
  }
}
