/*
 * Adapts a WifiHelperFactory to the ContextFactory interface by forwarding create(Context) to it.
 * Both static factory methods wrap one new adapter in a Dagger InstanceFactory, so every get on
 * the returned provider yields that same adapter.
 */
package unnamed;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;

import android.content.Context;

@DaggerGenerated
public final class ContextFactoryProvider implements ContextFactory {
  private final WifiHelperFactory delegate;

  ContextFactoryProvider(WifiHelperFactory delegate) {
    this.delegate = delegate;
  }

  @Override
  public WifiJoinHelper create(Context context) {
    return delegate.create(context);
  }

  public static Provider<ContextFactory> createProvider(WifiHelperFactory delegate) {
    return InstanceFactory.create(new ContextFactoryProvider(delegate));
  }

  public static dagger.internal.Provider<ContextFactory> createSingletonProvider(WifiHelperFactory delegate) {
    return InstanceFactory.create(new ContextFactoryProvider(delegate));
  }
}
