package unnamed;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@FactoryMarker
@MetadataMarker
@GeneratedMarker
public final class ConfigServiceFactory implements TypedProvider<ConsumerAppService> {
    private final Provider3<XcAdapter> connectionProvider;
    private final Provider3<UserWrapper> sessionProvider;
    private final Provider3<BaseSharedPreferences> preferencesProvider;
    private final Provider3<LocalTokenManager> tokenManagerProvider;
    private final Provider3<SdkUrlManager> eventProvider;
    private final Provider3<RequestDispatcher> storageProvider;
    private final Provider3<SdkConfig> accountProvider;

    public ConfigServiceFactory(Provider3<XcAdapter> connection, Provider3<UserWrapper> session, Provider3<BaseSharedPreferences> preferences, Provider3<LocalTokenManager> tokenManager, Provider3<SdkUrlManager> event, Provider3<RequestDispatcher> storage, Provider3<SdkConfig> account) {
        connectionProvider = connection;
        sessionProvider = session;
        preferencesProvider = preferences;
        tokenManagerProvider = tokenManager;
        eventProvider = event;
        storageProvider = storage;
        accountProvider = account;
    }

    public static ConfigServiceFactory create(Provider3<XcAdapter> connection, Provider3<UserWrapper> session, Provider3<BaseSharedPreferences> preferences, Provider3<LocalTokenManager> tokenManager, Provider3<SdkUrlManager> event, Provider3<RequestDispatcher> storage, Provider3<SdkConfig> account) {
        return new ConfigServiceFactory(connection, session, preferences, tokenManager, event, storage, account);
    }

    /**
     * Only the connection and session go through the constructor. A service made here alone lacks
     * the five injected members until they are set.
     */
    public static ConsumerAppService createService(XcAdapter paramXcAdapter, UserWrapper paramUserWrapper) {
        return new ConsumerAppService(paramXcAdapter, paramUserWrapper);
    }

    @Override
    public ConsumerAppService get() {
        // Each provider is resolved on every call. Whether the dependencies are shared between
        // services depends on those providers.
        ConsumerAppService consumerAppService = createService(
                connectionProvider.get(), sessionProvider.get()
        );
        BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(
                consumerAppService, preferencesProvider.get()
        );
        BaseDelegateServiceMembersInjector.injectLocalTokenManager(
                consumerAppService, tokenManagerProvider.get()
        );
        // The field names do not match the roles they fill; go by the types. The SdkUrlManager
        // becomes the rest util, the RequestDispatcher the request queue, and the SdkConfig the
        // initial cache.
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
