/*
 * Dagger factory that builds a FileUtil2 from five dependencies, taking each one from its provider
 * at the moment get() is called.
 */
package unnamed;

import javax.inject.Provider;

import com.huawei.netopen.common.util.ThreadUtils;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BackupFolderFactory implements Factory<FileUtil2> {
  private final Provider<SourceStore> sourceProvider;

  private final Provider<ServiceClient> clientProvider;

  /**
   * Supplies the ThreadUtils instance, which becomes FileUtil2's third constructor argument.
   */
  private final Provider<ThreadUtils> configProvider;

  private final Provider<CacheStore> cacheProvider;

  private final Provider<TimeSource> clockProvider;

  public BackupFolderFactory(Provider<SourceStore> sourceProvider, Provider<ServiceClient> clientProvider,
                             Provider<ThreadUtils> configProvider, Provider<CacheStore> cacheProvider,
                             Provider<TimeSource> clockProvider) {
    this.sourceProvider = sourceProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public FileUtil2 get() {
    // Each call asks every provider afresh and builds a new FileUtil2. Whether the dependencies
    // are shared across calls depends on how the providers themselves are scoped.
    return newInstance(sourceProvider.get(), clientProvider.get(), configProvider.get(), cacheProvider.get(), clockProvider.get());
  }

  public static BackupFolderFactory create(Provider<SourceStore> sourceProvider,
      Provider<ServiceClient> clientProvider, Provider<ThreadUtils> configProvider,
      Provider<CacheStore> cacheProvider, Provider<TimeSource> clockProvider) {
    return new BackupFolderFactory(sourceProvider, clientProvider, configProvider, cacheProvider, clockProvider);
  }

  /**
   * get() delegates here, so the argument order must match the FileUtil2 constructor.
   */
  public static FileUtil2 newInstance(SourceStore source, ServiceClient client,
      ThreadUtils config, CacheStore cache, TimeSource clock) {
    return new FileUtil2(source, client, config, cache, clock);
  }
}
