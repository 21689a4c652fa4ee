/*
 * Declares the gateway SDK surface that the app codes against. It covers user and gateway login
 * and logout, token refresh, cloud and device feature queries, message-handler registration, and
 * accessors for shared network and security helpers. Most operations return void and deliver a
 * typed result through a Callback parameter, while getter-style members return their object
 * directly. The interface sets no call order; any order a caller must follow is up to
 * implementations.
 */
package unnamed;

import com.huawei.netopen.common.util.ThreadUtils;

import com.huawei.netopen.mobile.sdk.BaseResult;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.TriggerRegisterPlatformResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GetRefreshTokenResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RefreshAccessTokenResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SafeBoxDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FuncLicenseDetail;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFuncLicenseDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HbbRepairTask;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.RefreshTokenParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;

import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

public interface GatewaySdkApi {
  /**
   * Account login, separate from loginGateway below; the LoginInfo arrives in the callback rather
   * than as a return value.
   */
  public void login(LoginParam param, Callback<LoginInfo> callback);

  /**
   * isLocalLogin reports through the same LoginGatewayResult type that loginGateway uses, keyed
   * only by a gateway ID.
   */
  public void isLocalLogin(String gatewayId, Callback<LoginGatewayResult> callback);

  public void isLogined(IsLoginedParam param, Callback<IsLoginedResult> callback);

  public void triggerRegisterPlatform(String gatewayId, Callback<TriggerRegisterPlatformResult> callback);

  public void loginGateway(LoginGatewayParam param, Callback<LoginGatewayResult> callback);

  /**
   * Three separate logout calls exist: logoutGateway reports a LogoutGatewayResult, while
   * maintanenceLogout and logout both report a LogoutResult.
   */
  public void logoutGateway(Callback<LogoutGatewayResult> callback);

  public void maintanenceLogout(Callback<LogoutResult> callback);

  public void logout(Callback<LogoutResult> callback);

  public void initWithHwAuth(HwAuthInitParam param, Callback<HwAuthResult> callback);

  /**
   * getRefreshToken and refreshAccessToken take a bare String, whereas refreshToken takes a
   * RefreshTokenParam and reports only a Boolean.
   */
  public void getRefreshToken(String param, Callback<GetRefreshTokenResult> callback);

  public void refreshAccessToken(String param, Callback<RefreshAccessTokenResult> callback);

  public void refreshToken(RefreshTokenParam param, Callback<Boolean> callback);

  public void judgeLocalNetwork(String udn, Callback<LocalNetworkInfo> callback);

  /**
   * getCloudFeature needs no argument besides the callback; the WithoutLogin variant takes a
   * GetCloudFeatureParam instead, and both yield a String-to-String map.
   */
  public void getCloudFeature(Callback<Map<String, String>> callback);

  public void getCloudFeatureWithoutLogin(GetCloudFeatureParam param, Callback<Map<String, String>> callback);

  public void getFuncLicenseDetail(GetFuncLicenseDetailParam param, Callback<List<FuncLicenseDetail>> callback);

  public void queryDevListInSafeBox(String gatewayId, Callback<List<SafeBoxDevInfo>> callback);

  /**
   * Handlers are registered by passing the object itself, but unregisterMessageHandle takes only a
   * Callback, so it names no handler to remove.
   */
  public void registerMessageHandle(MessageListener param);

  public void registerErrorMessageHandle(ErrorMessageHandler param);

  public void unregisterMessageHandle(Callback<UnregisterMessageResult> param);

  public void checkNfcParam(String gatewayId, String nfcParam, Callback<CheckGatewayPasswordResult> callback);

  /**
   * Synchronous: builds and returns a View for the given Context instead of reporting through a
   * Callback.
   */
  public View createUrlWebView(Context context, String adView, String getFirstTask, AppViewInterface getNasTask);

  public void reportUsedFunction(JSONObject value, Callback<BaseResult> callback);

  public BaseSharedPreferences getBaseSharedPreferences();

  public void getNativeWifiInfo(Callback<NativeWifiInfo> param);

  public PluginManager getPluginManager();

  public List<AppMeta> getAppList();

  public AppMeta getApp(String pkgName);

  public String getPluginDefaultPath();

  public void querySupportSmsLogin(Callback<Boolean> callback);

  /**
   * Two trust-manager accessors exist, this one and getSSLCertificateManager, alongside the
   * separate SSLContext from getSslContextNear.
   */
  public CertificateTrustManager getNearSSLCertificateManager();

  /**
   * Both take a device ID; the first narrows the query by table name, the V2 variant by
   * renovationId.
   */
  public void queryHbbRenovationTask(String deviceId, String tableName, Callback<List<HbbRepairTask>> callback);

  public void queryHbbRenovationTaskV2(String deviceId, String renovationId, Callback<List<HbbRepairTask>> callback);

  /**
   * Looks up several named features for one device at once; the results come back in a Map keyed
   * by String.
   */
  public void getFeatureList(String deviceId, List<String> featureNames,
      Callback<Map<String, DeviceFeature>> callback);

  public void getSceneDiagnosisFeature(GetSceneDiagnosisFeatureParam param,
      Callback<GetSceneDiagnosisFeatureResult> callback);

  public void getManageAndControlFeature(Callback<Boolean> callback);

  /**
   * From here through getNetWorkUtils, each member is a plain accessor that takes no arguments and
   * returns one helper object.
   */
  public SdkConfig getMobileSDKInitialCache();

  public LocalTokenManager getLocalTokenManager();

  public SdkUrlManager getRestUtil();

  public RestRequestSender getRestClient();

  public SSLContext getSslContextNear();

  public ThreadUtils getThreadUtils();

  public HostnameAllowlistVerifier getHwHostnameVerifier();

  public PinningTrustManager getSSLCertificateManager();

  public GatewayNetworkUtils getNetWorkUtils();

  public void trustServerCertificate(HwCertificate param);

  public TaskType getAesUtils();

  public void registerUntrustServerNotifyCallback(CertificateListener callback);
}
