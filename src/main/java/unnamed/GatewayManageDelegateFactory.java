/*
 * Supplies GatewayManageDelegate objects for dependency injection. get takes one value from each
 * of three providers and passes them, in order, to newInstance, which calls the delegate's
 * constructor. Because every get call asks the providers again, whether the dependencies are
 * shared is decided by those providers.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GatewayManageDelegateFactory implements TypedProvider<GatewayManageDelegate> {
  private final Provider<WanInfoParser> firstProvider;

  private final Provider<GatewayManagePacketBuilder> secondProvider;

  private final Provider<RequestHeaderBuilderHelper> thirdProvider;

  public GatewayManageDelegateFactory(Provider<WanInfoParser> firstProvider,
      Provider<GatewayManagePacketBuilder> secondProvider, Provider<RequestHeaderBuilderHelper> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public GatewayManageDelegate get() {
    // Each call builds a new delegate.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static GatewayManageDelegateFactory create(Provider<WanInfoParser> firstProvider,
      Provider<GatewayManagePacketBuilder> secondProvider, Provider<RequestHeaderBuilderHelper> thirdProvider) {
    return new GatewayManageDelegateFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * A static route that lets callers build the delegate directly, without provider objects.
   */
  public static GatewayManageDelegate newInstance(WanInfoParser wanInfoParser,
      GatewayManagePacketBuilder packetBuilder, RequestHeaderBuilderHelper reqTypeInjector) {
    return new GatewayManageDelegate(wanInfoParser, packetBuilder, reqTypeInjector);
  }
}
