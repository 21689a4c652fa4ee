/*
 * Supplies ConsumerAppService instances from seven injected Providers. get() builds a new service
 * on every call, with no caching. It passes the first two dependencies to the constructor through
 * createService and then sets the other five through BaseDelegateServiceMembersInjector. Member
 * injection runs only after construction, so those five members are unset while the
 * ConsumerAppService constructor runs.
 */
package unnamed;

import dagger.assisted.AssistedFactory;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@AssistedFactory
@MetadataMarker
@GeneratedMarker
public final class ConfigServiceFactory implements TypedProvider<ConsumerAppService> {
    private final Provider<XcAdapter> connectionProvider;
    private final Provider<UserWrapper> sessionProvider;
    private final Provider<BaseSharedPreferences> preferencesProvider;
    private final Provider<LocalTokenManager> tokenManagerProvider;
    /**
     * Holds an SdkUrlManager, which get() injects as the rest util; the field names here do not
     * match the types they hold.
     */
    private final Provider<SdkUrlManager> eventProvider;
    private final Provider<RequestDispatcher> storageProvider;
    private final Provider<SdkConfig> accountProvider;

    public ConfigServiceFactory(Provider<XcAdapter> connection, Provider<UserWrapper> session, Provider<BaseSharedPreferences> preferences, Provider<LocalTokenManager> tokenManager, Provider<SdkUrlManager> event, Provider<RequestDispatcher> storage, Provider<SdkConfig> account) {
        connectionProvider = connection;
        sessionProvider = session;
        preferencesProvider = preferences;
        tokenManagerProvider = tokenManager;
        eventProvider = event;
        storageProvider = storage;
        accountProvider = account;
    }

    /**
     * Static entry point that only wraps the constructor.
     */
    public static ConfigServiceFactory create(Provider<XcAdapter> connection, Provider<UserWrapper> session, Provider<BaseSharedPreferences> preferences, Provider<LocalTokenManager> tokenManager, Provider<SdkUrlManager> event, Provider<RequestDispatcher> storage, Provider<SdkConfig> account) {
        return new ConfigServiceFactory(connection, session, preferences, tokenManager, event, storage, account);
    }

    /**
     * Sets only the two constructor dependencies. An instance made here without the injector calls
     * in get() lacks the five injected members.
     */
    public static ConsumerAppService createService(XcAdapter paramXcAdapter, UserWrapper paramUserWrapper) {
        return new ConsumerAppService(paramXcAdapter, paramUserWrapper);
    }

    @Override
    public ConsumerAppService get() {
        ConsumerAppService consumerAppService = createService(
                connectionProvider.get(), sessionProvider.get()
        );
        // Each Provider.get() is called once per service, so each new service may receive its own
        // dependency instances, depending on how the providers are scoped.
        BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(
                consumerAppService, preferencesProvider.get()
        );
        BaseDelegateServiceMembersInjector.injectLocalTokenManager(
                consumerAppService, tokenManagerProvider.get()
        );
        BaseDelegateServiceMembersInjector.injectRestUtil(
                consumerAppService, eventProvider.get()
        );
        BaseDelegateServiceMembersInjector.injectRequestQueue(
                consumerAppService, storageProvider.get()
        );
        BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(
                consumerAppService, accountProvider.get()
        );
        return consumerAppService;
    }

}
