package unnamed;

import android.content.Context;

@r92
public final class ContextFactoryProvider implements ContextFactory {
  private final WifiHelperFactory delegate;

  ContextFactoryProvider(WifiHelperFactory delegate) {
    this.delegate = delegate;
  }

  @Override
  public WifiHelper2 create(Context context) {
    return delegate.create(context);
  }

  public static Provider3<ContextFactory> createProvider(WifiHelperFactory delegate) {
    return InstanceProviders.of(new ContextFactoryProvider(delegate));
  }

  public static Provider4<ContextFactory> createSingletonProvider(WifiHelperFactory delegate) {
    return InstanceProviders.of(new ContextFactoryProvider(delegate));
  }
}
