/*
 * Dagger-generated provider that assembles a MessageServiceImpl. get constructs it from the first
 * two providers, then injects nine more dependencies through static member-injector calls. The
 * five BaseDelegateServiceMembersInjector calls come before the four MessageServiceMembersInjector
 * calls. Each get call asks every provider again and constructs a new MessageServiceImpl. create
 * matches the constructor; newSession performs only the constructor step.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class SessionFactory implements TypedProvider<MessageServiceImpl> {
  /**
   * Supplies the delivery queue passed as the first constructor argument.
   */
  private final Provider<com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue> networkClient;

  /**
   * Supplies the SdkUrlManager given to the MessageServiceImpl constructor.
   */
  private final Provider<SdkUrlManager> primaryScheduler;

  private final Provider<BaseSharedPreferences> sharedPreferences;

  private final Provider<LocalTokenManager> tokenManager;

  /**
   * A second SdkUrlManager provider, injected through injectRestUtil after construction; it may
   * yield a different object than primaryScheduler.
   */
  private final Provider<SdkUrlManager> secondaryScheduler;

  /**
   * Supplies the RequestDispatcher injected as the request queue.
   */
  private final Provider<RequestDispatcher> sessionStore;

  /**
   * Supplies the SdkConfig injected as the initial cache.
   */
  private final Provider<SdkConfig> configSource;

  /**
   * Supplies the UrlBuilder set through setXcRestUtil.
   */
  private final Provider<UrlBuilder> deviceRegistry;

  /**
   * Supplies the UserSdkCache set through setUserSDKCache.
   */
  private final Provider<UserSdkCache> eventBus;

  /**
   * Supplies the MessageQueryBuilder set through setMessageWrapper.
   */
  private final Provider<MessageQueryBuilder> logger;

  /**
   * Supplies the Clock set through setMessageHelper.
   */
  private final Provider<Clock> clock;

  public SessionFactory(
      Provider<com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue> networkClient,
      Provider<SdkUrlManager> primaryScheduler,
      Provider<BaseSharedPreferences> sharedPreferences,
      Provider<LocalTokenManager> tokenManager,
      Provider<SdkUrlManager> secondaryScheduler,
      Provider<RequestDispatcher> sessionStore,
      Provider<SdkConfig> configSource,
      Provider<UrlBuilder> deviceRegistry,
      Provider<UserSdkCache> eventBus,
      Provider<MessageQueryBuilder> logger,
      Provider<Clock> clock) {
    this.networkClient = networkClient;
    this.primaryScheduler = primaryScheduler;
    this.sharedPreferences = sharedPreferences;
    this.tokenManager = tokenManager;
    this.secondaryScheduler = secondaryScheduler;
    this.sessionStore = sessionStore;
    this.configSource = configSource;
    this.deviceRegistry = deviceRegistry;
    this.eventBus = eventBus;
    this.logger = logger;
    this.clock = clock;
  }

  @Override
  public MessageServiceImpl get() {
    // Construction comes first because every injector call needs the instance. Base-class members
    // are injected before the MessageService members.
    MessageServiceImpl instance = newSession(networkClient.get(), primaryScheduler.get());
    BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(instance, sharedPreferences.get());
    BaseDelegateServiceMembersInjector.injectLocalTokenManager(instance, tokenManager.get());
    BaseDelegateServiceMembersInjector.injectRestUtil(instance, secondaryScheduler.get());
    BaseDelegateServiceMembersInjector.injectRequestQueue(instance, sessionStore.get());
    BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(instance, configSource.get());
    MessageServiceMembersInjector.setXcRestUtil(instance, deviceRegistry.get());
    MessageServiceMembersInjector.setUserSDKCache(instance, eventBus.get());
    MessageServiceMembersInjector.setMessageWrapper(instance, logger.get());
    MessageServiceMembersInjector.setMessageHelper(instance, clock.get());
    return instance;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor and is equivalent
   * to calling it.
   */
  public static SessionFactory create(
      Provider<com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue> networkClient,
      Provider<SdkUrlManager> primaryScheduler,
      Provider<BaseSharedPreferences> sharedPreferences,
      Provider<LocalTokenManager> tokenManager,
      Provider<SdkUrlManager> secondaryScheduler,
      Provider<RequestDispatcher> sessionStore,
      Provider<SdkConfig> configSource,
      Provider<UrlBuilder> deviceRegistry,
      Provider<UserSdkCache> eventBus,
      Provider<MessageQueryBuilder> logger,
      Provider<Clock> clock) {
    return new SessionFactory(networkClient, primaryScheduler, sharedPreferences, tokenManager, secondaryScheduler, sessionStore, configSource, deviceRegistry, eventBus, logger, clock);
  }

  /**
   * Builds the instance from constructor arguments only; the member injection done in get is not
   * applied here.
   */
  public static MessageServiceImpl newSession(
      com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue networkClient, SdkUrlManager primaryScheduler) {
    return new MessageServiceImpl(networkClient, primaryScheduler);
  }
}
