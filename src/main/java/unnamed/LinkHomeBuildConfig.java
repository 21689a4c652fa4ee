/*
 * Gathers build switches and identity strings as static constants with no behaviour of their own.
 * Each boolean, int and String field here is a compile-time constant, so the compiler copies its
 * value into every class that reads it. A changed value therefore only takes effect in callers
 * that are recompiled against it.
 */
package unnamed;

public final class LinkHomeBuildConfig {
  /**
   * Because the flags are constant expressions, a test such as if (enableTracing) is resolved when
   * the caller is compiled, and the compiler may drop code guarded by a false flag entirely.
   */
  public static final boolean enableTracing = true;

  public static final boolean enableMetrics = true;

  public static final boolean enableCache = true;

  public static final boolean enableRetry = true;

  public static final boolean enableSsl = true;

  public static final boolean enableOfflineMode = true;

  public static final boolean enableDarkTheme = true;

  public static final boolean enableLogUpload = true;

  public static final boolean enableProxy = true;

  public static final boolean enableGuestMode = true;

  public static final boolean enableBeta = true;

  public static final boolean enablePush = true;

  public static final boolean enableSplash = true;

  public static final boolean enableUpdateCheck = true;

  public static final boolean enableCompression = true;

  public static final boolean enableSecureStorage = true;

  public static final boolean enableAutoLogin = true;

  public static final boolean enableRemoteLogging = true;

  public static final boolean enableLocationSharing = true;

  public static final boolean enableVoiceControl = true;

  public static final boolean enableHelpCenter = true;

  public static final boolean disableLegacyApi = false;

  public static final boolean disableRemoteConfig = false;

  public static final boolean enableStrictMode = true;

  public static final String defaultVariant = "";

  public static final boolean useMockServer = false;

  public static final String packageName = "com.huawei.linkhome";

  public static final String buildType = "release";

  public static final String logTag = "LinkHomeAndroid";

  public static final int versionCode = 20260914;

  public static final String versionName = "25.1.5";

  public static final String flavor = "GENERIC";

  public static final String channelName = "";

  public static final boolean debuggable = false;

  public static final String countryCode = "86";

  /**
   * Holds the same text as the first entry of supportedLocales.
   */
  public static final String systemLocale = "system";

  public static final boolean enableLegacyMode = false;

  public static final boolean enableBetaUi = false;

  public static final boolean enableOfflineCache = true;

  public static final boolean enableMockPush = false;

  public static final boolean enableAnalyticsSdk = true;

  public static final boolean enableDebugMenu = false;

  public static final boolean enableTestAccounts = false;

  public static final boolean enableSilentUpdate = true;

  public static final boolean enableRootCheck = false;

  public static final boolean enableEmulatorCheck = false;

  public static final boolean enableCertPinning = true;

  public static final boolean enableCrashUpload = true;

  public static final boolean enableLocalCache = true;

  public static final boolean enablePermissionPrompt = true;

  public static final boolean enableDeepLinks = true;

  /**
   * Unlike the other fields, this array is not a compile-time constant. Callers read it at run
   * time, and its entries can be reassigned after loading, so readers see whatever the array holds
   * at that moment.
   */
  public static final String[] supportedLocales = {"system", "zh", "mo", "en", "fr", "es-rES", "ar"};
}
