/*
 * Dagger factory that builds a FileRepository from a CommandPacketBuilder taken from a Provider.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FileProviderFactory implements Factory<FileRepository> {
  private final Provider<CommandPacketBuilder> provider;

  public FileProviderFactory(Provider<CommandPacketBuilder> provider3) {
    this.provider = provider3;
  }

  public static FileProviderFactory create(Provider<CommandPacketBuilder> bhProvider3) {
    return new FileProviderFactory(bhProvider3);
  }

  public static FileRepository createInstance(CommandPacketBuilder bh) {
    return new FileRepository(bh);
  }

  @Override
  public FileRepository get() {
    // Each call fetches the builder from the provider and constructs a new FileRepository; this
    // factory keeps no instance.
    return createInstance(provider.get());
  }
}
