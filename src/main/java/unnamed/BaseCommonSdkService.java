/*
 * Forwards each SDK call to a service chosen by build type. When BuildConfigHelper reports the
 * maintenance app type, the call goes through the current ApiFacade from ConfigManager; otherwise
 * it goes through the ServiceLocator singleton. Both paths fetch services from a service provider
 * by class, or components from a common component, and the class declares no instance fields.
 * Login and logout do not call the session service directly: they wrap their bodies in closures
 * and hand them to EncryptAspect's around advice, which decides when the body runs. A few methods
 * ignore the build type, or act only in maintenance builds and otherwise never pass the callback
 * on.
 */
package unnamed;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

import com.huawei.netopen.common.util.ThreadUtils;

import com.huawei.netopen.mobile.sdk.BaseResult;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.GetNativeWifiInfoRunnable;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.mobile.sdk.AppType;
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
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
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
import com.huawei.netopen.support.Provider;

import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class BaseCommonSdkService extends GatewayControllerProxy
                               implements GatewaySdkApi, Provider {
    /**
     * Describes the execution of login for the advice. It is built once by initJoinPoints and
     * combined with each call's target and arguments inside login.
     */
    private static JoinPoint.StaticPart loginJoinPoint;
    /**
     * Plays the same role for logout. Both fields are set during class initialization, which the
     * JVM completes before any instance method can run.
     */
    private static JoinPoint.StaticPart logoutJoinPoint;

    static {
        // Runs at class initialization, so the static parts already exist before login or logout
        // builds a join point from them.
        initJoinPoints();
    }

    // Original body of login, invoked through the around advice
    static final void login_aroundBody0(BaseCommonSdkService service, LoginParam param, Callback callback,
                                        JoinPoint joinPoint) {
        // The app type is read when the advice proceeds, not when login was called. A null or any
        // non-maintenance value falls to the locator branch, because equals on the constant string
        // returns false.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getUserSessionService().login(param, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getUserSessionService().login(param, callback);
        }
    }

    // Original body of logout, invoked through the around advice
    static final void logout_aroundBody2(BaseCommonSdkService service, Callback callback, JoinPoint joinPoint) {
        // Mirrors the login body: maintenance builds log out through the current configuration's
        // session service, all others through the locator's, with the callback passed on
        // unchanged.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getUserSessionService().logout(callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getUserSessionService().logout(callback);
        }
    }

    /**
     * Creates the two static parts with AspectJ's runtime Factory. Each signature string gives the
     * declaring type, the parameter types and names separated by colons, and the void return type,
     * which the advice can read from the join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory(
                "BaseCommonSDKService.java", BaseCommonSdkService.class);
        // Parameter types and names are listed in the same order as login's parameters, loginParam
        // then callback.
        loginJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "login",
                        "com.huawei.netopen.common.sdk.common.impl.BaseCommonSDKService",
                        "com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam:com.huawei.netopen.mobile.sdk.Callback",
                        "loginParam:callback", "", "void"), 282);
        // Logout has a single parameter, so its type list and name list each hold one entry.
        logoutJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "logout",
                        "com.huawei.netopen.common.sdk.common.impl.BaseCommonSDKService",
                        "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 292);
    }

    /**
     * Always uses the ServiceLocator's provider, even in maintenance builds, so the NFC MAC and
     * key are checked by the locator's LocalGatewayController whatever the app type.
     */
    @Override
    public void checkNfcParam(String nfcMac, String nfcKey,
                              Callback<CheckGatewayPasswordResult> callback) {
        ServiceLocator.getInstance().getServiceProvider().getService(LocalGatewayController.class).checkNfcParam(nfcMac, nfcKey, callback);
    }

    /**
     * Returns the View built by the smart-home engine service of whichever holder the app type
     * selects; the context, id, url and bridge interface pass through unchanged.
     */
    @Override
    public View createUrlWebView(Context context, String id, String url, AppViewInterface appViewInterface) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getServiceProvider().getService(ISmarthomeEngineService.class).createUrlWebView(context, id, url, appViewInterface);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getServiceProvider().getService(ISmarthomeEngineService.class).createUrlWebView(context, id, url, appViewInterface);
        }
    }

    /**
     * Takes the AES utility from the common component rather than the service provider; the build
     * type only decides which holder's component is asked.
     */
    @Override
    public TaskType getAesUtils() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getCommonComponent().getAesUtils();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getCommonComponent().getAesUtils();
        }
    }

    /**
     * Looks up one app's metadata by id through the DeviceMeta service; the AppMeta is returned
     * with no check or default added here.
     */
    @Override
    public AppMeta getApp(String appId) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getServiceProvider().getService(DeviceMeta.class).getApp(appId);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getServiceProvider().getService(DeviceMeta.class).getApp(appId);
        }
    }

    /**
     * Returns the DeviceMeta service's list without wrapping or filtering it.
     */
    @Override
    public List<AppMeta> getAppList() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getServiceProvider().getService(DeviceMeta.class).getAppList();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getServiceProvider().getService(DeviceMeta.class).getAppList();
        }
    }

    /**
     * Each call resolves the holder again, so switching the current configuration changes which
     * shared-preferences object later calls receive.
     */
    @Override
    public BaseSharedPreferences getBaseSharedPreferences() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getCommonComponent().getBaseSharedPreferences();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getCommonComponent().getBaseSharedPreferences();
        }
    }

    /**
     * The two branches reach different services: maintenance builds ask MaintenanceApi, others
     * ConsumerService. Both deliver a string-to-string map through the callback.
     */
    @Override
    public void getCloudFeature(Callback<Map<String, String>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(MaintenanceApi.class).getCloudFeature(callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(ConsumerService.class).getCloudFeature(callback);
        }
    }

    /**
     * Unlike getCloudFeature, both branches use ConsumerService, so only the holder that supplies
     * it differs.
     */
    @Override
    public void getCloudFeatureWithoutLogin(GetCloudFeatureParam param, Callback<Map<String, String>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(ConsumerService.class).getCloudFeatureWithoutLogin(param, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(ConsumerService.class).getCloudFeatureWithoutLogin(param, callback);
        }
    }

    /**
     * Asks DeviceFeatureService for the listed features of one device; the callback receives a map
     * from string key to DeviceFeature.
     */
    @Override
    public void getFeatureList(String deviceId, List<String> featureList, Callback<Map<String, DeviceFeature>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(DeviceFeatureService.class).getFeatureList(deviceId, featureList, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(DeviceFeatureService.class).getFeatureList(deviceId, featureList, callback);
        }
    }

    /**
     * The branches send the same license-detail request to different services, MaintenanceApi or
     * ConsumerService; the callback receives a list of FuncLicenseDetail.
     */
    @Override
    public void getFuncLicenseDetail(GetFuncLicenseDetailParam param, Callback<List<FuncLicenseDetail>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(MaintenanceApi.class).getFuncLicenseDetail(param, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(ConsumerService.class).getFuncLicenseDetail(param, callback);
        }
    }

    /**
     * The hostname verifier comes from the holder itself, not from its common component or service
     * provider.
     */
    @Override
    public HostnameAllowlistVerifier getHwHostnameVerifier() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getHwHostnameVerifier();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getHwHostnameVerifier();
        }
    }

    /**
     * Fixed Provider identifier that does not depend on the app type or on any configuration.
     */
    @Override
    public String getId() {
        return "SDK";
    }

    /**
     * Returns the local token manager held by the common component of the selected holder.
     */
    @Override
    public LocalTokenManager getLocalTokenManager() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getCommonComponent().getLocalTokenManager();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getCommonComponent().getLocalTokenManager();
        }
    }

    /**
     * Ignores the app type and always asks the current configuration's MaintenanceApi, so
     * non-maintenance builds also go through ConfigManager here.
     */
    @Override
    public void getManageAndControlFeature(Callback<Boolean> callback) {
        ApiFacade config = ConfigManager.getCurrentConfig();
        config.getServiceProvider().getService(MaintenanceApi.class).getManageAndControlFeature(callback);
    }

    /**
     * Returns the SdkConfig that the selected common component holds as its initial cache.
     */
    @Override
    public SdkConfig getMobileSDKInitialCache() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getCommonComponent().getMobileSdkInitialCache();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getCommonComponent().getMobileSdkInitialCache();
        }
    }

    /**
     * Only maintenance builds start the query, by handing a GetNativeWifiInfoRunnable to the
     * thread utilities of ModuleFactory's SDK service. Other builds return without touching the
     * callback.
     */
    @Override
    public void getNativeWifiInfo(Callback<NativeWifiInfo> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            // The runnable receives the callback; this method itself returns nothing and reports
            // no result.
            ModuleFactory.getSDKService().getThreadUtils().execute(new GetNativeWifiInfoRunnable(callback));
        }
    }

    /**
     * Returns the common component's near SSL certificate manager as a CertificateTrustManager.
     */
    @Override
    public CertificateTrustManager getNearSSLCertificateManager() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getCommonComponent().getNearSSLCertificateManager();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getCommonComponent().getNearSSLCertificateManager();
        }
    }

    /**
     * Gateway network utilities come from the common component of whichever holder the app type
     * picks.
     */
    @Override
    public GatewayNetworkUtils getNetWorkUtils() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getCommonComponent().getNetWorkUtils();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getCommonComponent().getNetWorkUtils();
        }
    }

    /**
     * Returns the default plugin path string directly from DeviceMeta.
     */
    @Override
    public String getPluginDefaultPath() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getServiceProvider().getService(DeviceMeta.class).getPluginDefaultPath();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getServiceProvider().getService(DeviceMeta.class).getPluginDefaultPath();
        }
    }

    /**
     * The plugin manager is held directly by the holder rather than obtained from its service
     * provider.
     */
    @Override
    public PluginManager getPluginManager() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getPluginManager();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getPluginManager();
        }
    }

    /**
     * Requests a refresh token for the given device id from LocalGatewayController; the
     * GetRefreshTokenResult comes back through the callback.
     */
    @Override
    public void getRefreshToken(String deviceId, Callback<GetRefreshTokenResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(LocalGatewayController.class).getRefreshToken(deviceId, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(LocalGatewayController.class).getRefreshToken(deviceId, callback);
        }
    }

    /**
     * Always takes the REST client from the current configuration, whatever the app type; there is
     * no ServiceLocator branch here.
     */
    @Override
    public RestRequestSender getRestClient() {
        ApiFacade config = ConfigManager.getCurrentConfig();
        return config.getCommonComponent().getRestClient();
    }

    /**
     * Returns the selected holder's SdkUrlManager under the interface's getRestUtil name.
     */
    @Override
    public SdkUrlManager getRestUtil() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getRestUtil();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getRestUtil();
        }
    }

    /**
     * Returns the pinning trust manager from the common component; this object is separate from
     * the near certificate manager returned above.
     */
    @Override
    public PinningTrustManager getSSLCertificateManager() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getCommonComponent().getSSLCertificateManager();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getCommonComponent().getSSLCertificateManager();
        }
    }

    /**
     * Uses the same split as getFuncLicenseDetail: MaintenanceApi in maintenance builds,
     * ConsumerService elsewhere.
     */
    @Override
    public void getSceneDiagnosisFeature(GetSceneDiagnosisFeatureParam param, Callback<GetSceneDiagnosisFeatureResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(MaintenanceApi.class).getSceneDiagnosisFeature(param, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(ConsumerService.class).getSceneDiagnosisFeature(param, callback);
        }
    }

    /**
     * The near SSLContext is obtained from the session service, not from the common component that
     * holds the certificate managers.
     */
    @Override
    public SSLContext getSslContextNear() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            return config.getUserSessionService().getSslContextNear();
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            return locator.getUserSessionService().getSslContextNear();
        }
    }

    /**
     * Like getRestClient, always reads from ConfigManager's current configuration regardless of
     * the app type.
     */
    @Override
    public ThreadUtils getThreadUtils() {
        ApiFacade config = ConfigManager.getCurrentConfig();
        return config.getCommonComponent().getThreadUtils();
    }

    /**
     * Passes the auth init param straight to the selected session service; the HwAuthResult
     * arrives through the callback.
     */
    @Override
    public void initWithHwAuth(HwAuthInitParam authParam, Callback<HwAuthResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getUserSessionService().initWithHwAuth(authParam, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getUserSessionService().initWithHwAuth(authParam, callback);
        }
    }

    /**
     * Asks LocalGatewayController about local login for the device; the answer arrives as a
     * LoginGatewayResult.
     */
    @Override
    public void isLocalLogin(String deviceId, Callback<LoginGatewayResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(LocalGatewayController.class).isLocalLogin(deviceId, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(LocalGatewayController.class).isLocalLogin(deviceId, callback);
        }
    }

    /**
     * Delegates the login-state check, param and callback unchanged, to the session service of the
     * selected holder.
     */
    @Override
    public void isLogined(IsLoginedParam param, Callback<IsLoginedResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getUserSessionService().isLogined(param, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getUserSessionService().isLogined(param, callback);
        }
    }

    /**
     * Local network information for the device comes from LocalGatewayController through the
     * callback.
     */
    @Override
    public void judgeLocalNetwork(String deviceId, Callback<LocalNetworkInfo> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(LocalGatewayController.class).judgeLocalNetwork(deviceId, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(LocalGatewayController.class).judgeLocalNetwork(deviceId, callback);
        }
    }

    /**
     * Builds a runtime join point from the static part, with this as both this and target. It then
     * wraps login_aroundBody0 in a closure handed to EncryptAspect's around advice, so the session
     * login happens only if that advice proceeds.
     */
    @Override
    @ServiceCall
    public void login(LoginParam param, Callback<LoginInfo> callback) {
        JoinPoint jointPoint = Factory.makeJP(
                loginJoinPoint, this, this, param, callback);
        // The array order (this, param, callback, join point) matches the parameter order of
        // login_aroundBody0.
        Object[] args = {this, param, callback, jointPoint};
        // Hands the body (login_aroundBody0) to the aspect's around advice
        EncryptAspect.getAspectOf().encryptAround(new LoginClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Gateway login goes to LocalGatewayController directly, without the aspect wrapping that
     * login uses.
     */
    @Override
    public void loginGateway(LoginGatewayParam param, Callback<LoginGatewayResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(LocalGatewayController.class).loginGateway(param, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(LocalGatewayController.class).loginGateway(param, callback);
        }
    }

    /**
     * Follows the same pattern as login with one argument fewer; the session logout runs only when
     * the around advice proceeds.
     */
    @Override
    @ServiceCall
    public void logout(Callback<LogoutResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(
                logoutJoinPoint, this, this, callback);
        // Holds three entries matching logout_aroundBody2's service, callback and join-point
        // parameters.
        Object[] args = {this, callback, joinPoint};
        // Hands the body (logout_aroundBody2) to the aspect's around advice
        EncryptAspect.getAspectOf().encryptAround(new LogoutClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Logs out of the gateway through LocalGatewayController; no aspect is involved.
     */
    @Override
    public void logoutGateway(Callback<LogoutGatewayResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(LocalGatewayController.class).logoutGateway(callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(LocalGatewayController.class).logoutGateway(callback);
        }
    }

    /**
     * Acts only in maintenance builds and calls the session service's logout directly, bypassing
     * the EncryptAspect advice that logout goes through. In other builds the callback is never
     * handed on.
     */
    @Override
    public void maintanenceLogout(Callback<LogoutResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getUserSessionService().logout(callback);
        }
    }

    /**
     * Acts only in maintenance builds; elsewhere the callback is never handed on. Uses
     * GatewayControllerService, unlike the other gateway calls, which use GatewayService3.
     */
    @Override
    public void queryDevListInSafeBox(String deviceId, Callback<List<SafeBoxDevInfo>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(GatewayControllerService.class).queryDevListInSafeBox(deviceId, callback);
        }
    }

    /**
     * Always uses the current configuration's MaintenanceApi, passing the access code and then the
     * device id.
     */
    @Override
    public void queryHbbRenovationTask(String accessCode, String deviceId, Callback<List<HbbRepairTask>> callback) {
        ApiFacade config = ConfigManager.getCurrentConfig();
        config.getServiceProvider().getService(MaintenanceApi.class).queryHbbRenovationTask(
                accessCode, deviceId, callback);
    }

    /**
     * This second version takes the gateway serial number first, then the access code, and also
     * ignores the app type.
     */
    @Override
    public void queryHbbRenovationTaskV2(String gatewaySn, String accessCode, Callback<List<HbbRepairTask>> callback) {
        ApiFacade config = ConfigManager.getCurrentConfig();
        config.getServiceProvider().getService(MaintenanceApi.class).queryHbbRenovationTaskV2(
                gatewaySn, accessCode, callback);
    }

    /**
     * Both branches answer the SMS-login question through FamilyAccountService's
     * querySmsEnableStatus, so the Boolean comes from that service.
     */
    @Override
    public void querySupportSmsLogin(Callback<Boolean> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(FamilyAccountService.class).querySmsEnableStatus(callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(FamilyAccountService.class).querySmsEnableStatus(callback);
        }
    }

    /**
     * Refreshes the access token for one device through the LocalGatewayController of the selected
     * holder.
     */
    @Override
    public void refreshAccessToken(String deviceId, Callback<RefreshAccessTokenResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(LocalGatewayController.class).refreshAccessToken(deviceId, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(LocalGatewayController.class).refreshAccessToken(deviceId, callback);
        }
    }

    /**
     * Only maintenance builds refresh the token, through MaintenanceUserApi; in other builds this
     * method never calls the callback.
     */
    @Override
    public void refreshToken(RefreshTokenParam tokenParam, Callback<Boolean> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(MaintenanceUserApi.class).refreshToken(tokenParam, callback);
        }
    }

    /**
     * Registers the error handler with the MessageService of the holder selected at registration
     * time.
     */
    @Override
    public void registerErrorMessageHandle(ErrorMessageHandler errMsgHandler) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(MessageService.class).registerErrorMessageHandle(errMsgHandler);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(MessageService.class).registerErrorMessageHandle(errMsgHandler);
        }
    }

    /**
     * Registers the listener with the selected MessageService; unregisterMessageHandle picks its
     * service by the same app-type rule.
     */
    @Override
    public void registerMessageHandle(MessageListener messageListener) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(MessageService.class).registerMessageHandle(messageListener);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(MessageService.class).registerMessageHandle(messageListener);
        }
    }

    /**
     * Untrusted-server notifications are registered on the session service, the same service that
     * trustServerCertificate uses.
     */
    @Override
    public void registerUntrustServerNotifyCallback(CertificateListener
            certificateListener) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getUserSessionService().registerUntrustServerNotifyCallback(certificateListener);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getUserSessionService().registerUntrustServerNotifyCallback(certificateListener);
        }
    }

    /**
     * Maintenance builds report through MaintenanceUserApi, others through FamilyAccountService;
     * the JSON object is passed on unchanged.
     */
    @Override
    public void reportUsedFunction(JSONObject json, Callback<BaseResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(MaintenanceUserApi.class).reportUsedFunction(json, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(FamilyAccountService.class).reportUsedFunction(json, callback);
        }
    }

    /**
     * Triggers platform registration for the device through LocalGatewayController.
     */
    @Override
    public void triggerRegisterPlatform(String deviceId,
            Callback<TriggerRegisterPlatformResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(LocalGatewayController.class).triggerRegisterPlatform(deviceId, callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(LocalGatewayController.class).triggerRegisterPlatform(deviceId, callback);
        }
    }

    /**
     * Marks the given certificate as trusted on the selected session service; there is no callback
     * and no return value.
     */
    @Override
    public void trustServerCertificate(HwCertificate serverCertificate) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getUserSessionService().trustServerCertificate(serverCertificate);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getUserSessionService().trustServerCertificate(serverCertificate);
        }
    }

    /**
     * Unregistration answers with an UnregisterMessageResult through the callback, from the
     * MessageService chosen by the same rule as registration.
     */
    @Override
    public void unregisterMessageHandle(Callback<UnregisterMessageResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ApiFacade config = ConfigManager.getCurrentConfig();
            config.getServiceProvider().getService(MessageService.class).unregisterMessageHandle(callback);
        } else {
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getServiceProvider().getService(MessageService.class).unregisterMessageHandle(callback);
        }
    }
}
