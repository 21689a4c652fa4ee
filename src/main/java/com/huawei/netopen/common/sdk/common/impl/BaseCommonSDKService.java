/*
 * Gives app code one entry point for sign-in and session state, cloud feature flags, messaging,
 * server certificate trust, local gateway access and plugin metadata, by passing each call to a
 * part of the registered component. No fields are kept, and every method calls
 * DaggerComponentRegister.getRegisteredComponent() again, so each call reaches whichever component
 * is registered at that moment. Calls go one of three ways: a service fetched by interface from
 * the service repository, a shared helper from the common component, or the SDK core for login,
 * logout, certificate trust and auth init. Asynchronous calls pass the caller's callback straight
 * through, so results and errors arrive only there, while getters return the looked-up object
 * directly.
 */
package com.huawei.netopen.common.sdk.common.impl;

import android.content.Context;
import android.view.View;

import com.huawei.netopen.common.sdk.common.contract.IBaseCommonSDKService;
import com.huawei.netopen.common.util.AesEncryptionAndDecryptionUtil;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.mobile.sdk.Callback;
import unnamed.SdkConfig;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.network.BaseHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.network.NSNotification;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.ILocalGatewayControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.TriggerRegisterPlatformResult;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.message.MessageHandle;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;

import java.util.List;
import java.util.Map;

import unnamed.lh0;

/**
 * <p>BaseCommonSDKService class.</p>
 *
 */
public class BaseCommonSDKService extends GatewaySDKService implements IBaseCommonSDKService,lh0 {

  /**
   * The smart-home engine service builds the view. The context, app id, URL and bridge interface
   * go through unchanged, and the View it returns is handed back as is.
   */
  @Override
  public View createUrlWebView(Context applicationContext, String appId, String url,
      AppViewInterface appViewInterface) {
    return DaggerComponentRegister.getRegisteredComponent().getServiceRepository()
        .getService(ISmarthomeEngineService.class)
        .createUrlWebView(applicationContext, appId, url, appViewInterface);
  }

  /**
   * The plugin path, app list and single-app lookups all ask the device-meta service and return
   * its answer at once. Nothing is cached here, so each call queries that service again.
   */
  @Override
  public String getPluginDefaultPath() {
    return DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IDeviceMetaService.class)
        .getPluginDefaultPath();
  }

  @Override
  public List<AppMeta> getAppList() {
    return DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IDeviceMetaService.class)
        .getAppList();
  }

  @Override
  public AppMeta getApp(String appId) {
    return DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IDeviceMetaService.class)
        .getApp(appId);
  }

  /**
   * The initial SDK config and the helpers in the next four getters come from the common
   * component, not the service repository. Each call asks the component afresh.
   */
  @Override
  public SdkConfig getMobileSDKInitialCache() {
    return DaggerComponentRegister.getRegisteredComponent().getCommonComponent().getMobileSdkInitialCache();
  }

  @Override
  public BaseSharedPreferences getBaseSharedPreferences() {
    return DaggerComponentRegister.getRegisteredComponent().getCommonComponent().getBaseSharedPreferences();
  }

  @Override
  public AesEncryptionAndDecryptionUtil getAesUtils() {
    return DaggerComponentRegister.getRegisteredComponent().getCommonComponent().getAesUtils();
  }

  @Override
  public NetworkUtils getNetWorkUtils() {
    return DaggerComponentRegister.getRegisteredComponent().getCommonComponent().getNetWorkUtils();
  }

  @Override
  public LocalTokenManager getLocalTokenManager() {
    return DaggerComponentRegister.getRegisteredComponent().getCommonComponent().getLocalTokenManager();
  }

  /**
   * This is the only method here that never touches the registered component, so it returns the
   * same fixed string even when no component has been set up.
   */
  @Override
  public String getId() {
    return "SDK";
  }

  /**
   * The plugin manager is taken from the top level of the registered component, not from its
   * common component.
   */
  @Override
  public PluginManager getPluginManager() {
    return DaggerComponentRegister.getRegisteredComponent().getPluginManager();
  }

  /**
   * The trust manager handed out is the one the common component holds. Callers share that object
   * rather than getting their own.
   */
  @Override
  public BaseHTTPSTrustManager getSSLCertificateManager() {
    return DaggerComponentRegister.getRegisteredComponent().getCommonComponent().getSSLCertificateManager();
  }

  /**
   * This returns the component's hostname allowlist verifier. The getter's name and the component
   * method it calls differ, so search for both when tracing use.
   */
  @Override
  public HwHostnameVerifier getHwHostnameVerifier() {
    return DaggerComponentRegister.getRegisteredComponent().getHostnameAllowlistVerifier();
  }

  /**
   * The RestUtil returned is the component's SDK URL manager. No separate utility object is
   * created.
   */
  @Override
  public RestUtil getRestUtil() {
    return DaggerComponentRegister.getRegisteredComponent().getSdkUrlManager();
  }


  /**
   * This variant is for a session that is already signed in. The one below takes a
   * GetCloudFeatureParam for use without login. Both deliver the service's map unchanged.
   */
  @Override
  public void getCloudFeature(Callback<Map<String, String>> callback) {
    DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
        .getCloudFeature(callback);
  }

  @Override
  public void getCloudFeatureWithoutLogin(GetCloudFeatureParam getCloudFeatureParam,Callback<Map<String, String>> callback) {
    DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
        .getCloudFeatureWithoutLogin(getCloudFeatureParam,callback);
  }

  /**
   * This maps to the user service's querySmsEnableStatus, whose name differs. The Boolean in the
   * callback is that service's answer, not changed here.
   */
  @Override
  public void querySupportSmsLogin(Callback<Boolean> callback) {
    DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IUserService.class)
        .querySmsEnableStatus(callback);
  }

  /**
   * Logout, login and isLogined go through the SDK core rather than the user service.
   */
  @Override
  public void logout(Callback<LogoutResult> callback) {
    DaggerComponentRegister.getRegisteredComponent().getSdkCore().logout(callback);
  }

  @Override
  public void login(LoginParam loginParam, Callback<LoginInfo> callback) {

    DaggerComponentRegister.getRegisteredComponent().getSdkCore().login(loginParam, callback);
  }

  @Override
  public void isLogined(IsLoginedParam param, Callback<IsLoginedResult> callback) {
    DaggerComponentRegister.getRegisteredComponent().getSdkCore().isLogined(param, callback);

  }

  /**
   * The featureList names which features to query for the gateway. The resulting map is passed to
   * the callback as the device-feature service builds it.
   */
  @Override
  public void getFeatureList(String gatewayId,List<String> featureList, Callback<Map<String, DeviceFeature>> callback) {
    DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IDeviceFeatureService.class).getFeatureList(gatewayId,featureList,callback);
  }

  /**
   * Registering either handler is synchronous, while unregistering below is asynchronous and
   * reports through a callback. All three act on the message service.
   */
  @Override
  public void registerErrorMessageHandle(NSNotification errorMessageHandle) {
    DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IMessageService.class)
        .registerErrorMessageHandle(errorMessageHandle);
  }

  @Override
  public void registerMessageHandle(MessageHandle messageHandle) {
    DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IMessageService.class)
        .registerMessageHandle(messageHandle);
  }

  @Override
  public void unregisterMessageHandle(Callback<UnregisterMessageResult> callback) {
    DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IMessageService.class).
        unregisterMessageHandle(callback);
  }

  /**
   * The notify callback and trustServerCertificate below are both handled by the SDK core, so they
   * act on the same certificate-trust state there.
   */
  @Override
  public void registerUntrustServerNotifyCallback(
      UntrustServerNotifyCallback untrustServerNotifyCallback) {
    DaggerComponentRegister.getRegisteredComponent().getSdkCore()
        .registerUntrustServerNotifyCallback(untrustServerNotifyCallback);
  }

  @Override
  public void trustServerCertificate(HwCertificate hwCertificate) {
    DaggerComponentRegister.getRegisteredComponent().getSdkCore()
        .trustServerCertificate(hwCertificate);
  }

  /**
   * Gateway login, local-network check, NFC password check, local-login query and
   * platform-registration trigger all go to the local gateway controller service. The reserved
   * strings are passed through unchanged.
   */
  @Override
  public void loginGateway(LoginGatewayParam loginGatewayParam,
      Callback<LoginGatewayResult> callback) {
    DaggerComponentRegister.getRegisteredComponent().getServiceRepository()
        .getService(ILocalGatewayControllerService.class)
        .loginGateway(loginGatewayParam, callback);
  }

  @Override
  public void judgeLocalNetwork(String reserved, Callback<LocalNetworkInfo> callback) {
    DaggerComponentRegister.getRegisteredComponent().getServiceRepository()
        .getService(ILocalGatewayControllerService.class)
        .judgeLocalNetwork(reserved, callback);
  }

  /**
   * Auth initialisation goes to the SDK core, like login, and its result comes back only through
   * the callback.
   */
  @Override
  public void initWithHwAuth(HwAuthInitParam hwAuthInitParam,
      Callback<HwAuthResult> hwAuthResultCallback) {
    DaggerComponentRegister.getRegisteredComponent().getSdkCore()
        .initWithHwAuth(hwAuthInitParam, hwAuthResultCallback);
  }

    @Override
    public void checkNfcParam(String reserved, String password, Callback<CheckGatewayPasswordResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository()
                .getService(ILocalGatewayControllerService.class)
                .checkNfcParam(reserved, password, callback);
    }

    @Override
    public void isLocalLogin(String gatewayId, Callback<LoginGatewayResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(
                ILocalGatewayControllerService.class)
                .isLocalLogin(gatewayId,callback);
    }

  /**
   * The reserved value is not checked or changed here. The platform-registration result reaches
   * the caller only through the callback given.
   */
  @Override
  public void triggerRegisterPlatform(String reserved,
      Callback<TriggerRegisterPlatformResult> triggerRegisterPlatformResultCallback) {
    DaggerComponentRegister.getRegisteredComponent().getServiceRepository()
        .getService(ILocalGatewayControllerService.class)
        .triggerRegisterPlatform(reserved, triggerRegisterPlatformResultCallback);
  }
}
