package unnamed;

import dagger.internal.InjectedFieldSignature;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

/**
 * Fills a BaseMessageService in two stages. First come the fields its base class declares, through
 * BaseDelegateServiceMembersInjector, then its own four.
 */
@Tagged
@TypeMarker3
public final class MessageServiceMembersInjector implements lo7<BaseMessageService> {
  private final ValueProvider<BaseSharedPreferences> preferencesProvider;

  private final ValueProvider<LocalTokenManager> tokenManagerProvider;

  private final ValueProvider<SdkUrlManager> restUtilProvider;

  private final ValueProvider<RequestDispatcher> requestQueueProvider;

  private final ValueProvider<SdkConfig> configProvider;

  private final ValueProvider<UrlBuilder> xcRestUtilProvider;

  private final ValueProvider<UserSdkCache> userSDKCacheProvider;

  private final ValueProvider<MessageQueryBuilder> messageWrapperProvider;

  private final ValueProvider<bq7> messageHelperProvider;

  /**
   * Only stores the providers; none is asked for a value until injectMembers runs.
   */
  public MessageServiceMembersInjector(
      ValueProvider<BaseSharedPreferences> preferencesProvider,
      ValueProvider<LocalTokenManager> tokenManagerProvider,
      ValueProvider<SdkUrlManager> restUtilProvider,
      ValueProvider<RequestDispatcher> requestQueueProvider,
      ValueProvider<SdkConfig> configProvider,
      ValueProvider<UrlBuilder> xcRestUtilProvider,
      ValueProvider<UserSdkCache> userSDKCacheProvider,
      ValueProvider<MessageQueryBuilder> messageWrapperProvider,
      ValueProvider<bq7> messageHelperProvider) {
    this.preferencesProvider = preferencesProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.restUtilProvider = restUtilProvider;
    this.requestQueueProvider = requestQueueProvider;
    this.configProvider = configProvider;
    this.xcRestUtilProvider = xcRestUtilProvider;
    this.userSDKCacheProvider = userSDKCacheProvider;
    this.messageWrapperProvider = messageWrapperProvider;
    this.messageHelperProvider = messageHelperProvider;
  }

  /**
   * Same as calling the constructor, with the result typed as lo7.
   */
  public static lo7<BaseMessageService> create(
      ValueProvider<BaseSharedPreferences> preferencesProvider,
      ValueProvider<LocalTokenManager> tokenManagerProvider,
      ValueProvider<SdkUrlManager> restUtilProvider,
      ValueProvider<RequestDispatcher> requestQueueProvider,
      ValueProvider<SdkConfig> configProvider,
      ValueProvider<UrlBuilder> xcRestUtilProvider,
      ValueProvider<UserSdkCache> userSDKCacheProvider,
      ValueProvider<MessageQueryBuilder> messageWrapperProvider,
      ValueProvider<bq7> messageHelperProvider) {
    return new MessageServiceMembersInjector(
        preferencesProvider, 
        tokenManagerProvider, 
        restUtilProvider, 
        requestQueueProvider, 
        configProvider, 
        xcRestUtilProvider, 
        userSDKCacheProvider, 
        messageWrapperProvider, 
        messageHelperProvider);
  }

  /**
   * The annotation names the field this setter writes. The setters are static, so any instance can
   * be filled without building an injector.
   */
  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService.messageHelper")
  public static void setMessageHelper(BaseMessageService instance, bq7 messageHelper) {
    instance.messageHelper = messageHelper;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService.messageWrapper")
  public static void setMessageWrapper(BaseMessageService instance, MessageQueryBuilder messageWrapper
      ) {
    instance.messageWrapper = messageWrapper;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService.userSDKCache")
  public static void setUserSDKCache(BaseMessageService instance, UserSdkCache userSDKCache) {
    instance.userSDKCache = userSDKCache;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService.xcRestUtil")
  public static void setXcRestUtil(BaseMessageService instance, UrlBuilder xcRestUtil) {
    instance.xcRestUtil = xcRestUtil;
  }

  @Override
  public void injectMembers(BaseMessageService instance) {
    // Each provider's get() is called once per injection, so every instance receives whatever that
    // provider hands out at that moment.
    BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(instance, preferencesProvider.get());
    BaseDelegateServiceMembersInjector.injectLocalTokenManager(instance, tokenManagerProvider.get());
    BaseDelegateServiceMembersInjector.injectRestUtil(instance, restUtilProvider.get());
    BaseDelegateServiceMembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
    BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(instance, configProvider.get());
    // Own fields are set after all base-class fields.
    setXcRestUtil(instance, xcRestUtilProvider.get());
    setUserSDKCache(instance, userSDKCacheProvider.get());
    setMessageWrapper(instance, messageWrapperProvider.get());
    setMessageHelper(instance, messageHelperProvider.get());
  }
}
