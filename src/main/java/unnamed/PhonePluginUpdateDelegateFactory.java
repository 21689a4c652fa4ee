/*
 * Holds ten providers and, on each injectMembers call, takes one value from every provider and
 * passes it to a static setter that writes it straight into a field of the delegate. The providers
 * themselves are stored, not their values, so values are fetched on every injection rather than
 * once at construction. create is a static entry point equivalent to the constructor, typed as the
 * Dagger MembersInjector interface.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;

/**
 * Fills ten fields of an already created PhonePluginUpdateDelegate from providers, either through
 * injectMembers or through the public static setters one at a time.
 */
@TypeMarker4
@GeneratedCode
public final class PhonePluginUpdateDelegateFactory implements
    MembersInjector<PhonePluginUpdateDelegate> {
  /**
   * Provider fields are named after the annotated field names. To find which delegate field a
   * provider fills, follow the setter that receives its value rather than matching names.
   */
  private final Provider<UpgradeAppHelperFactory> upgradeAppHelperFactoryProvider;

  private final Provider<TransformerProvider> phonePluginUpdateHelperFactoryProvider;

  private final Provider<XcAdapter> xcAdapterProvider;

  private final Provider<UserSdkCache> userSDKCacheProvider;

  private final Provider<PluginManager> pluginManagerProvider;

  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<FileTransferManager> fileUtilProvider;

  private final Provider<ZipExtractor> zipUtilProvider;

  private final Provider<SdkUrlManager> restUtilProvider;

  private final Provider<PluginUpgradeHelper> upgradeAppUtilProvider;

  /**
   * Arguments are stored without null checks. A null provider fails only when injectMembers
   * reaches its get call, after the setters before it have already written their fields.
   */
  public PhonePluginUpdateDelegateFactory(Provider<UpgradeAppHelperFactory> upgradeAppHelperFactoryProvider,
      Provider<TransformerProvider> phonePluginUpdateHelperFactoryProvider, Provider<XcAdapter> xcAdapterProvider,
      Provider<UserSdkCache> userSDKCacheProvider, Provider<PluginManager> pluginManagerProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<FileTransferManager> fileUtilProvider, Provider<ZipExtractor> zipUtilProvider,
      Provider<SdkUrlManager> restUtilProvider, Provider<PluginUpgradeHelper> upgradeAppUtilProvider) {
    this.upgradeAppHelperFactoryProvider = upgradeAppHelperFactoryProvider;
    this.phonePluginUpdateHelperFactoryProvider = phonePluginUpdateHelperFactoryProvider;
    this.xcAdapterProvider = xcAdapterProvider;
    this.userSDKCacheProvider = userSDKCacheProvider;
    this.pluginManagerProvider = pluginManagerProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.fileUtilProvider = fileUtilProvider;
    this.zipUtilProvider = zipUtilProvider;
    this.restUtilProvider = restUtilProvider;
    this.upgradeAppUtilProvider = upgradeAppUtilProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and returns a new factory each time;
   * nothing is cached between calls.
   */
  public static MembersInjector<PhonePluginUpdateDelegate> create(
      Provider<UpgradeAppHelperFactory> upgradeAppHelperFactoryProvider, Provider<TransformerProvider> phonePluginUpdateHelperFactoryProvider,
      Provider<XcAdapter> xcAdapterProvider, Provider<UserSdkCache> userSDKCacheProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<FileTransferManager> fileUtilProvider, Provider<ZipExtractor> zipUtilProvider,
      Provider<SdkUrlManager> restUtilProvider, Provider<PluginUpgradeHelper> upgradeAppUtilProvider) {
    return new PhonePluginUpdateDelegateFactory(upgradeAppHelperFactoryProvider, phonePluginUpdateHelperFactoryProvider, xcAdapterProvider, userSDKCacheProvider, pluginManagerProvider, baseSharedPreferencesProvider, fileUtilProvider, zipUtilProvider, restUtilProvider, upgradeAppUtilProvider);
  }

  /**
   * The annotation names the field as com.huawei.netopen.mobile.sdk.impl.service.smarthome.
   * PhonePluginUpdateDelegate calls it, but the setter writes the differently named field of this
   * package's PhonePluginUpdateDelegate. The pairs are baseSharedPreferences to preferences,
   * fileUtil to downloader, phonePluginUpdateHelperFactory to statusServiceFactory, pluginManager
   * to pathManager, restUtil to pluginRecorder, upgradeAppHelperFactory to pluginServiceFactory,
   * upgradeAppUtil to pluginStore, userSDKCache to userManager, xcAdapter to httpClient, and
   * zipUtil to fileInstaller. Renaming either side requires updating its setter.
   */
  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate.baseSharedPreferences")
  public static void setBaseSharedPreferences(PhonePluginUpdateDelegate instance,
      BaseSharedPreferences baseSharedPreferences) {
    // Writes the value as given, null included. A null instance throws NullPointerException.
    instance.preferences = baseSharedPreferences;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate.fileUtil")
  public static void setFileUtil(PhonePluginUpdateDelegate instance, FileTransferManager fileUtil) {
    // Like every setter here, this one is static and needs no factory, so a single field can be
    // set without fetching the other nine values.
    instance.downloader = fileUtil;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate.phonePluginUpdateHelperFactory")
  public static void setPhonePluginUpdateHelperFactory(PhonePluginUpdateDelegate instance,
      TransformerProvider phonePluginUpdateHelperFactory) {
    // The stored value is a TransformerProvider even though its provider is named for a helper
    // factory, so the parameter type, not its name, says what the field receives.
    instance.statusServiceFactory = phonePluginUpdateHelperFactory;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate.pluginManager")
  public static void setPluginManager(PhonePluginUpdateDelegate instance, PluginManager pluginManager) {
    instance.pathManager = pluginManager;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate.restUtil")
  public static void setRestUtil(PhonePluginUpdateDelegate instance, SdkUrlManager restUtil) {
    instance.pluginRecorder = restUtil;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate.upgradeAppHelperFactory")
  public static void setUpgradeAppHelperFactory(PhonePluginUpdateDelegate instance,
      UpgradeAppHelperFactory upgradeAppHelperFactory) {
    instance.pluginServiceFactory = upgradeAppHelperFactory;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate.upgradeAppUtil")
  public static void setUpgradeAppUtil(PhonePluginUpdateDelegate instance,
      PluginUpgradeHelper upgradeAppUtil) {
    instance.pluginStore = upgradeAppUtil;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate.userSDKCache")
  public static void setUserSDKCache(PhonePluginUpdateDelegate instance, UserSdkCache userSDKCache) {
    instance.userManager = userSDKCache;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate.xcAdapter")
  public static void setXcAdapter(PhonePluginUpdateDelegate instance, XcAdapter xcAdapter) {
    instance.httpClient = xcAdapter;
  }

  @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate.zipUtil")
  public static void setZipUtil(PhonePluginUpdateDelegate instance, ZipExtractor zipUtil) {
    instance.fileInstaller = zipUtil;
  }

  /**
   * The instance must already exist, since this only assigns fields and never creates one.
   */
  @Override
  public void injectMembers(PhonePluginUpdateDelegate instance) {
    // Fields are filled in a fixed order, starting with the plugin service factory and ending with
    // the plugin store. Each provider's get is called exactly once per injection.
    setUpgradeAppHelperFactory(instance, upgradeAppHelperFactoryProvider.get());
    setPhonePluginUpdateHelperFactory(instance, phonePluginUpdateHelperFactoryProvider.get());
    setXcAdapter(instance, xcAdapterProvider.get());
    setUserSDKCache(instance, userSDKCacheProvider.get());
    setPluginManager(instance, pluginManagerProvider.get());
    // An exception from any get stops the sequence, leaving earlier fields set and later ones as
    // they were; nothing is rolled back.
    setBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
    setFileUtil(instance, fileUtilProvider.get());
    setZipUtil(instance, zipUtilProvider.get());
    setRestUtil(instance, restUtilProvider.get());
    // Nothing is returned, so the caller keeps using the same object it passed in.
    setUpgradeAppUtil(instance, upgradeAppUtilProvider.get());
  }
}
