/*
 * Dagger members injector that fills a JsRequestHandler's fields through the static injectors in
 * BaseDelegateServiceMembersInjector. Each of the five providers is read once per injectMembers
 * call, in a fixed order, and its value goes to one setter.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@Tagged
@TypeMarker4
public final class WebBridgeMembersInjector implements MembersInjector<com.huawei.netopen.common.webviewbridge.JsRequestHandler> {

    private final Provider<BaseSharedPreferences> sharedPreferencesProvider;

    private final Provider<LocalTokenManager>     localTokenManagerProvider;

    /**
     * Its SdkUrlManager value is passed to injectRestUtil.
     */
    private final Provider<SdkUrlManager>         serviceProvider;

    /**
     * Its RequestDispatcher value is passed to injectRequestQueue.
     */
    private final Provider<RequestDispatcher>             clientProvider;

    /**
     * Its SdkConfig value is passed to injectMobileSDKInitialCache.
     */
    private final Provider<SdkConfig>             sessionProvider;

    public WebBridgeMembersInjector(Provider<BaseSharedPreferences> sharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider,
            Provider<SdkUrlManager> serviceProvider, Provider<RequestDispatcher> clientProvider, Provider<SdkConfig> sessionProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.serviceProvider = serviceProvider;
        this.clientProvider = clientProvider;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<com.huawei.netopen.common.webviewbridge.JsRequestHandler> create(Provider<BaseSharedPreferences> sharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider, Provider<SdkUrlManager> serviceProvider,
            Provider<RequestDispatcher> clientProvider, Provider<SdkConfig> sessionProvider) {
        return new WebBridgeMembersInjector(sharedPreferencesProvider, localTokenManagerProvider, serviceProvider, clientProvider,
                sessionProvider);
    }

    @Override
    public void injectMembers(com.huawei.netopen.common.webviewbridge.JsRequestHandler instance) {
        // The setter names do not follow the field names. The mapping of provider to injector here
        // is what decides which field gets which object.
        BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(instance, sharedPreferencesProvider.get());
        BaseDelegateServiceMembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateServiceMembersInjector.injectRestUtil(instance, serviceProvider.get());
        BaseDelegateServiceMembersInjector.injectRequestQueue(instance, clientProvider.get());
        BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(instance, sessionProvider.get());
    }
}
