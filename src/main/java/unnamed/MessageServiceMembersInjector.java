/*
 * Fills the injectable fields of a BaseMessageService from nine providers. The constructor and
 * create only store the providers; nothing is resolved until injectMembers, which calls get() on
 * every provider once per injected instance. The first five values go through
 * BaseDelegateServiceMembersInjector into fields the service inherits, and the last four through
 * this class's static setters, which write to the service's fields directly.
 */
package unnamed;

import dagger.internal.InjectedFieldSignature;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@Tagged
@TypeMarker3
public final class MessageServiceMembersInjector implements dagger.MembersInjector<BaseMessageService> {
  private final javax.inject.Provider<BaseSharedPreferences> preferencesProvider;

  private final javax.inject.Provider<LocalTokenManager> tokenManagerProvider;

  private final javax.inject.Provider<SdkUrlManager> restUtilProvider;

  private final javax.inject.Provider<RequestDispatcher> requestQueueProvider;

  /**
   * Supplies the SdkConfig that injectMembers passes to injectMobileSDKInitialCache.
   */
  private final javax.inject.Provider<SdkConfig> configProvider;

  /**
   * Its UrlBuilder ends up in the service's deviceInfo field through setXcRestUtil.
   */
  private final javax.inject.Provider<UrlBuilder> xcRestUtilProvider;

  /**
   * Its UserSdkCache is stored in the service's familyProvider field.
   */
  private final javax.inject.Provider<UserSdkCache> userSDKCacheProvider;

  /**
   * Its MessageQueryBuilder is stored in the service's paramBuilder field.
   */
  private final javax.inject.Provider<MessageQueryBuilder> messageWrapperProvider;

  /**
   * Its Clock is stored in the service's messageParser field.
   */
  private final javax.inject.Provider<Clock> messageHelperProvider;

  public MessageServiceMembersInjector(
      javax.inject.Provider<BaseSharedPreferences> preferencesProvider,
      javax.inject.Provider<LocalTokenManager> tokenManagerProvider,
      javax.inject.Provider<SdkUrlManager> restUtilProvider,
      javax.inject.Provider<RequestDispatcher> requestQueueProvider,
      javax.inject.Provider<SdkConfig> configProvider,
      javax.inject.Provider<UrlBuilder> xcRestUtilProvider,
      javax.inject.Provider<UserSdkCache> userSDKCacheProvider,
      javax.inject.Provider<MessageQueryBuilder> messageWrapperProvider,
      javax.inject.Provider<Clock> messageHelperProvider) {
    // Only references are kept here; no provider is asked for a value until injection.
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
   * Static entry point that builds the same injector as the constructor but returns it through the
   * MembersInjector interface.
   */
  public static dagger.MembersInjector<BaseMessageService> create(
      javax.inject.Provider<BaseSharedPreferences> preferencesProvider,
      javax.inject.Provider<LocalTokenManager> tokenManagerProvider,
      javax.inject.Provider<SdkUrlManager> restUtilProvider,
      javax.inject.Provider<RequestDispatcher> requestQueueProvider,
      javax.inject.Provider<SdkConfig> configProvider,
      javax.inject.Provider<UrlBuilder> xcRestUtilProvider,
      javax.inject.Provider<UserSdkCache> userSDKCacheProvider,
      javax.inject.Provider<MessageQueryBuilder> messageWrapperProvider,
      javax.inject.Provider<Clock> messageHelperProvider) {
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
   * Assigns the Clock to instance.messageParser; being static, it also lets code set this one
   * field without a full injection.
   */
  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService.messageHelper")
  public static void setMessageHelper(BaseMessageService instance, Clock messageHelper) {
    instance.messageParser = messageHelper;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService.messageWrapper")
  public static void setMessageWrapper(BaseMessageService instance, MessageQueryBuilder messageWrapper
      ) {
    // Writes paramBuilder, the field that setMessageWrapper feeds.
    instance.paramBuilder = messageWrapper;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService.userSDKCache")
  public static void setUserSDKCache(BaseMessageService instance, UserSdkCache userSDKCache) {
    instance.familyProvider = userSDKCache;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService.xcRestUtil")
  public static void setXcRestUtil(BaseMessageService instance, UrlBuilder xcRestUtil) {
    instance.deviceInfo = xcRestUtil;
  }

  /**
   * Base-class members are set before this class's four fields, and each get() may return a new or
   * a shared object depending on how the provider is bound.
   */
  @Override
  public void injectMembers(BaseMessageService instance) {
    BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(instance, preferencesProvider.get());
    BaseDelegateServiceMembersInjector.injectLocalTokenManager(instance, tokenManagerProvider.get());
    BaseDelegateServiceMembersInjector.injectRestUtil(instance, restUtilProvider.get());
    BaseDelegateServiceMembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
    BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(instance, configProvider.get());
    setXcRestUtil(instance, xcRestUtilProvider.get());
    setUserSDKCache(instance, userSDKCacheProvider.get());
    setMessageWrapper(instance, messageWrapperProvider.get());
    setMessageHelper(instance, messageHelperProvider.get());
  }
}
