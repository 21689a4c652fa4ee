/*
 * Dagger-generated provider of NetworkPluginConfig built from a set of RequestHandler instances
 * supplied by another provider. Each get call fetches that set and constructs a new config, while
 * of and newInstance are static shortcuts for the constructor and the config creation.
 */
package unnamed;

import dagger.internal.ScopeMetadata;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import java.util.Set;

@ScopeMetadata("com.huawei.netopen.inject.RequestHandlerInstance")
@TypeMarker4
@DaggerGenerated
public final class RequestHandlerInstanceFactory implements TypedProvider<NetworkPluginConfig> {
  private final Provider<Set<RequestHandler>> handlersProvider;
  
  public RequestHandlerInstanceFactory(Provider<Set<RequestHandler>> handlersProvider) {
    this.handlersProvider = handlersProvider;
  }
  
  public static RequestHandlerInstanceFactory of(Provider<Set<RequestHandler>> handlersProvider) {
    return new RequestHandlerInstanceFactory(handlersProvider);
  }
  
  public static NetworkPluginConfig newInstance(Set<RequestHandler> requestInterceptors) {
    return new NetworkPluginConfig(requestInterceptors);
  }
  
  @Override
  public NetworkPluginConfig get() {
    return newInstance(this.handlersProvider.get());
  }
}
