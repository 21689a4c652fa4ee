/*
 * Dagger-style provider that builds a JsBridgeDelegate from three injected providers. Each call to
 * get pulls current values from all three providers and constructs a new delegate through
 * newInstance. create wraps the constructor, and newInstance builds a delegate from values that
 * are already resolved.
 */
package unnamed;

import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import com.huawei.netopen.common.webviewbridge.JsBridgeDelegate;
import com.huawei.netopen.common.webviewbridge.RequestHandlerFactory;

@TypeMarker4
@GeneratedMarker
@ScopeMetadata("javax.inject.Singleton")
public final class JsBridgeDelegateFactory implements TypedProvider<JsBridgeDelegate> {
  private final Provider<ScriptHandler> scriptProvider;

  private final Provider<RequestHandlerFactory> bridgeContextProvider;

  private final Provider<SdkConfig> dispatcherProvider;

  public JsBridgeDelegateFactory(Provider<ScriptHandler> scriptProvider,
      Provider<RequestHandlerFactory> bridgeContextProvider,
      Provider<SdkConfig> dispatcherProvider) {
    this.scriptProvider = scriptProvider;
    this.bridgeContextProvider = bridgeContextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public JsBridgeDelegate get() {
    // Arguments are passed as script handler, request handler factory and then SDK config,
    // matching the JsBridgeDelegate constructor order.
    return newInstance(scriptProvider.get(), bridgeContextProvider.get(), dispatcherProvider.get());
  }

  public static JsBridgeDelegateFactory create(Provider<ScriptHandler> scriptProvider,
      Provider<RequestHandlerFactory> bridgeContextProvider,
      Provider<SdkConfig> dispatcherProvider) {
    return new JsBridgeDelegateFactory(scriptProvider, bridgeContextProvider, dispatcherProvider);
  }

  public static JsBridgeDelegate newInstance(ScriptHandler script,
      RequestHandlerFactory bridgeContext, SdkConfig dispatcher) {
    return new JsBridgeDelegate(script, bridgeContext, dispatcher);
  }
}
