/*
 * Holds mutable SDK settings for reaching a gateway and its servers: addresses, port, locale, app
 * type, credentials and flags. setAppContext must first store a context. Until then
 * checkInitialized makes the password accessors, hasLocalToken and both backup-server setters
 * throw. Those two setters also record their value in sharedValues and persist the whole map under
 * rootPath. getTransmissionPath derives the command path from appType, and many alias getters
 * return that same string.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.huawei.netopen.common.exception.SDKInvalidContextType;
import com.huawei.netopen.common.exception.SDKNotInitializedException;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.AppType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.inject.Inject;

@Keep
public class SdkConfig {
  private static final int DEFAULT_PORT = 30110;
  private static final String TAG = "nu7";
  /**
   * Used as the preferences key under which sharedValues is saved, and as the host when
   * gatewayInfo is null.
   */
  private String rootPath = "";
  private int port = DEFAULT_PORT;
  private String gatewayAddress;
  private String serverIp;
  private String backupServerIp;
  private Context appContext;
  private String gatewayAdminPassword;
  private RequestSigner gatewayInfo;
  private Locale locale = Locale.getDefault();
  /**
   * Defaults to GENERIC, which getTransmissionPath maps to the consumer path.
   */
  @NonNull
  private AppType appType = AppType.GENERIC;
  private String xconnectBackupServerIp;
  private boolean debugMode;
  /**
   * Set once at start for an operator's customised build.
   */
  private boolean operatorCustomized;
  /**
   * Gathers every value passed to saveToPreferences; getSharedValues returns this live map itself,
   * so changes through it affect later saves.
   */
  private final Map<String, String> sharedValues = new HashMap<>();

  @Inject
  @Keep
  public SdkConfig() {}

  /**
   * A null appContext counts as uninitialized, so callers must pass an Application context to
   * setAppContext before any guarded method.
   */
  private void checkInitialized() {
    if (appContext == null) {
      String message = "SDK has not been initialized yet.";
      Logger.error(TAG, message);
      throw new SDKNotInitializedException(message);
    }
  }

  /**
   * Puts the new entry first and then writes the whole map, so earlier keys are saved again with
   * it; a null value goes into the map as a null entry.
   */
  private void saveToPreferences(BaseSharedPreferences baseSharedPreferences, String key,
      String value) {
    sharedValues.put(key, value);
    baseSharedPreferences.putHashMapData(rootPath, sharedValues);
  }

  @Keep
  public void setServerIp(String serverIp) {
    this.serverIp = serverIp;
  }

  public void setXconnectBackupServerIp(
      @NonNull BaseSharedPreferences baseSharedPreferences, @Nullable String xconnectBackupServerIp) {
    if (baseSharedPreferences == null) {
      throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
    }
    // Runs after the null test, so a null preferences argument fails with IllegalArgumentException
    // even before initialization.
    checkInitialized();
    this.xconnectBackupServerIp = xconnectBackupServerIp;
    saveToPreferences(baseSharedPreferences, "xconnectBackupServerIp", xconnectBackupServerIp);
  }

  @Keep
  @NonNull public AppType getAppType() {
    return appType;
  }

  @Keep
  public String getBackupServerIp() {
    return backupServerIp;
  }

  @Keep
  public Map<String, String> getSharedValues() {
    return sharedValues;
  }

  /** Same as getAppContext. */
  public Context getContext() {
    return getAppContext();
  }

  public Context getAppContext() {
    return appContext;
  }

  @Keep
  public String getGatewayAddress() {
    return gatewayAddress;
  }

  public String getGatewayAdminPassword() {
    checkInitialized();
    return SdkStringUtils.nullToEmpty(gatewayAdminPassword);
  }

  @Keep
  public RequestSigner getGatewayInfo() {
    return gatewayInfo;
  }

  @Keep
  public Locale getLocale() {
    return locale;
  }

  @Keep
  public int getPort() {
    return port;
  }

  public String getHost() {
    RequestSigner gatewayInfo = this.gatewayInfo;
    // When gatewayInfo is null, the host falls back to rootPath.
    return gatewayInfo != null ? gatewayInfo.getAccount() : rootPath;
  }

  public String getTransmissionPath() {
    String transmissionPath;
    // EPLUS uses the signer's base URL when one is set and a fixed EPLUS path otherwise;
    // MAINTENANCE and every other type get fixed paths.
    switch (appType) {
      case EPLUS:
        RequestSigner gatewayInfo = this.gatewayInfo;
        transmissionPath = gatewayInfo != null ? gatewayInfo.getBaseUrl()
            : "api/smarthome/smartgateway/transmissionOnt";
        break;
      case MAINTENANCE:
        transmissionPath = "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt";
        break;
      default:
        transmissionPath = "rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt";
        break;
    }
    return transmissionPath;
  }

  /**
   * The path a gateway command is posted to; callers name it in several ways.
   */
  public String getUrl() {
    return getTransmissionPath();
  }

  public String getRequestUrl() {
    return getTransmissionPath();
  }

  public String getControllerUrl() {
    return getTransmissionPath();
  }

  public String getBaseUrl() {
    return getTransmissionPath();
  }

  public String getServerUrl() {
    return getTransmissionPath();
  }

  public String getTransmissionUrl() {
    return getTransmissionPath();
  }

  public String getGatewayUrl() {
    return getTransmissionPath();
  }

  public String getRequestPath() {
    return getTransmissionPath();
  }

  public String getRestPath() {
    return getTransmissionPath();
  }

  /** The gateway's LAN address; same as getGatewayAddress. */
  public String getGatewayIp() {
    return getGatewayAddress();
  }

  @Keep
  public String getServerIp() {
    return serverIp;
  }

  @Keep
  public String getXconnectBackupServerIp() {
    return xconnectBackupServerIp;
  }

  public boolean hasLocalToken(@NonNull BaseSharedPreferences baseSharedPreferences) {
    if (baseSharedPreferences == null) {
      throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
    }
    checkInitialized();
    // Reads the local_token entry from the given preferences, not from any field of this object.
    return SdkStringUtils.isNotEmpty(baseSharedPreferences.getString2("local_token"));
  }

  @Keep
  public boolean isDebugMode() {
    return debugMode;
  }

  @Keep
  public void setAppType(@NonNull AppType appType) {
    if (appType == null) {
      throw new IllegalArgumentException("appType is marked non-null but is null");
    }
    this.appType = appType;
  }

  public void setBackupServerIp(@NonNull BaseSharedPreferences baseSharedPreferences,
      @Nullable String backupServerIp) {
    if (baseSharedPreferences == null) {
      throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
    }
    checkInitialized();
    this.backupServerIp = backupServerIp;
    saveToPreferences(baseSharedPreferences, "backupServerIp", backupServerIp);
  }

  public void setAppContext(@Nullable Context appContext) {
    // Null is accepted and clears the context, so guarded calls throw again afterwards; any
    // context that is not an Application is logged and rejected, so a short-lived context such as
    // an Activity is never stored.
    if (appContext == null || appContext instanceof Application) {
      this.appContext = appContext;
    } else {
      String message = String.format(Locale.ENGLISH,
          "Expecting application context but received [%s]. Stop the SDK initialization process to prevent memory leak issue.",
          appContext.getClass().getName());
      Logger.error(TAG, message);
      throw new SDKInvalidContextType(message);
    }
  }

  @Keep
  public void setGatewayAddress(String gatewayAddress) {
    this.gatewayAddress = gatewayAddress;
  }

  public void setGatewayAdminPassword(@NonNull String gatewayAdminPassword) {
    if (gatewayAdminPassword == null) {
      throw new IllegalArgumentException("gatewayAdminPassword is marked non-null but is null");
    }
    checkInitialized();
    // An empty password is ignored, and any earlier value stays in place.
    if (SdkStringUtils.isNotEmpty(gatewayAdminPassword)) {
      this.gatewayAdminPassword = gatewayAdminPassword;
    }
  }

  @Keep
  public void setGatewayInfo(RequestSigner gatewayInfo) {
    this.gatewayInfo = gatewayInfo;
  }

  @Keep
  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  @Keep
  public void setDebugMode(boolean debugMode) {
    this.debugMode = debugMode;
  }

  public boolean isOperatorCustomized() {
    return operatorCustomized;
  }

  public void setOperatorCustomized(boolean operatorCustomized) {
    this.operatorCustomized = operatorCustomized;
  }

  @Keep
  public void setPort(int port) {
    this.port = port;
  }

  @Keep
  public void setRootPath(String rootPath) {
    this.rootPath = rootPath;
  }
}
