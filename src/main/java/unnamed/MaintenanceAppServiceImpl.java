package unnamed;

import dagger.Lazy;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import lombok.Generated;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.ForwardRouteBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.XCHttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.MaintainAgent;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.MaintenanceIsLoginResult;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.MaintenanceLoginBean;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.RefreshTokenParam;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.TenantType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.LoginResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.NceSystemInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.inject.Inject;
import javax.net.ssl.SSLContext;

import lombok.NonNull;

/**
 * Maintenance Application service sdk
 */
@Keep
public class MaintenanceAppServiceImpl implements UserSessionService {
    private static final long ONE_SECOND_MILLIS = 1000L;

    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private static final int MAX_RETRY_COUNT = 2;

    /**
     * key: refresh token time
     */
    public static final String REFRESH_TOKEN_TIME_KEY = "refreshTokenTime";

    /**
     * key: black privilege
     */
    @VisibleForTesting
    protected static final String BLACK_PRIVILEGE_KEY = "blackPrivilege";

    /**
     * key: user id
     */
    @VisibleForTesting
    protected static final String USER_ID_KEY = "userId";

    @VisibleForTesting
    protected static final String LOGIN_FREQUENT_CODE = "LHOMUserService.login.frequent";

    private static final int MAX_TRUSTED_CERTIFICATES = 5;

    // Log tag.
    private static final String TAG = MaintenanceAppServiceImpl.class.getName();

    /**
     * server config.
     */
    @Inject
    protected SdkConfig serverConfig;

    /**
     * Base shared preferences.
     */
    @Inject
    protected BaseSharedPreferences preferences;

    /**
     * Device info instance.
     */
    @Inject
    protected HttpConnector deviceInfo;

    /**
     * Specific SSL holder.
     */
    @Inject
    protected CertificateManagerHolder sessionHolder;

    @Inject
    protected PluginManager connectionManager;

    /**
     * Security storage manager.
     */
    @Inject
    protected KeyStoreManager statusNotifier;

    /**
     * LoginParamsBuilder.
     */
    @Inject
    protected Lazy<LoginParamsBuilder> loginRequestFactory;

    /**
     * Request context provider.
     */
    @Inject
    protected Lazy<SdkUrlManager> requestContextProvider;

    /**
     * Certificate manager holder.
     */
    @Inject
    protected Lazy<CertificateManagerHolder> sslProvider;

    /**
     * Http client provider.
     */
    @Inject
    protected Lazy<RemoteDeliveryQueue> httpClientProvider;

    /**
     * Account service.
     */
    @Inject
    protected Lazy<LoginService> accountServiceProvider;

    /**
     * Service locator.
     */
    @Inject
    protected ServiceRepository serviceLocator;

    /**
     * maintenance provider.
     */
    @Inject
    protected Lazy<InitParamCache> maintenanceProvider;

    private static JoinPoint.StaticPart logoutPointcut;

    private static JoinPoint.StaticPart resetTrustPointcut;

    private static void initPointcuts() {
        Factory factory = new Factory("MaintenanceAppServiceSDK.java", MaintenanceAppServiceImpl.class);
        logoutPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "logout",
                        "com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK",
                        "com.huawei.netopen.mobile.sdk.Callback",
                        "callback",
                        "",
                        "void"),
                433);
        resetTrustPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "resetHttpsTrustManager",
                        "com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK", "", "", "",
                        "void"),
                656);
    }


    private final List<HwCertificate> trustedCertificates = new ArrayList<>(MAX_TRUSTED_CERTIFICATES);

    private final Vector<Callback<Boolean>> waitingCallbacks = new Vector<>();

    private CertificateListener untrustCallback;

    private boolean refreshing;
    private Timer waitTimer;

    private ActionException pendingException;

    private boolean pendingResult;

    static {
        initPointcuts();
    }

    /**
     * initialize
     */
    @Generated
    @Inject
    public MaintenanceAppServiceImpl() {
    }

    /**
     * initialization
     *
     * @param rootComponent Common components
     */
    public MaintenanceAppServiceImpl(@NonNull ApiFacade rootComponent) {
        rootComponent.inject(this);
    }

    private void configureServer(Context context, String netopenServer, int port, Locale locale, AppType appType) {
        this.serverConfig.setRootPath(netopenServer);
        this.serverConfig.setPort(port);
        this.serverConfig.setAppContext(context);
        this.serverConfig.setLocale(locale);
        Map<String, String> serverIp = this.preferences.getHashMapData(netopenServer);
        this.serverConfig.setBackupServerIp(this.preferences, serverIp.get("backupServerIp"));
        this.serverConfig.setXconnectBackupServerIp(this.preferences, serverIp.get("xconnectBackupServerIp"));
        this.serverConfig.setAppType(appType);
    }

    private void handleIsLoginedResult(JSONObject result, Callback<? super IsLoginedResult> callback) {
        // 1.保存令牌信息相关
        this.persistTokens(this.toLoginBean(result));
        // 2.结果构造
        MaintenanceIsLoginResult builder = new MaintenanceIsLoginResult();
        builder.setSuccess(true);
        builder.setTenantType(TenantType.createTenantType(ParamUtils.getStringOrEmpty(result, "tenantType")));
        MaintainAgent agent = builder.getMaintainAgent();
        try {
            JSONObject map = result.getJSONObject("maintainAgent");
            if (map != null) {
                agent.setOnAgent(map.getIntValue("onAgent") != 1 ? false : true);
                agent.setTenantId(ParamUtils.getStringOrEmpty(map, "tenantId"));
                agent.setTenantName(ParamUtils.getStringOrEmpty(map, "tenantName"));
            }
        } catch (JSONException exception) {
            SensitiveLogger.error(TAG, "callbackIsLogined failed");
        }
        builder.setDomain(ParamUtils.getStringOrEmpty(result, "domain"));
        builder.setBackupServerIp(ParamUtils.getStringOrEmpty(result, "backupServerIp"));
        builder.setBlackPrivilege(ParamUtils.getStringOrEmpty(result, "blackPrivilege"));
        builder.setUserId(ParamUtils.getStringOrEmpty(result, "userId"));
        // 3.回调
        callback.handle(builder);
    }

    private void completeLogout(Callback<LogoutResult> callback) {
        LogoutResult result = new LogoutResult();
        this.preferences.remove("token");
        this.preferences.remove("clientId");
        this.preferences.remove("accessToken");
        this.preferences.clearCache();
        result.setSuccess(true);
        callback.handle(result);
    }

    private boolean isCredentialMissing() {
        String token = this.preferences.getString2("token");
        String clientId = this.preferences.getString2("clientId");
        return StringUtil.isEmpty(token) || StringUtil.isEmpty(clientId);
    }

    private void clearLocalFlags() {
        this.preferences.remove("IsOntBindsearch");
        this.preferences.remove("OntSupportSSL");
        this.preferences.remove("TEMP_MAC");
    }

    private void saveDeviceInfo(Context context) {
        String deviceId = this.deviceInfo.getDeviceId();
        this.preferences.setString("telIMEI", deviceId);
        String version = VersionUtils.getVersionName(context);
        this.preferences.setString("ver", version);
    }

    private void persistTokens(MaintenanceLoginBean cloudWebViewLoginBean) {
        if (!StringUtil.isEmpty(cloudWebViewLoginBean.getToken())) {
            this.preferences.setString("token", cloudWebViewLoginBean.getToken());
        } else {
            cloudWebViewLoginBean.setToken(this.preferences.getString2("token"));
        }
        if (!StringUtil.isEmpty(cloudWebViewLoginBean.getClientId())) {
            this.preferences.setString("clientId", cloudWebViewLoginBean.getClientId());
        } else {
            cloudWebViewLoginBean.setClientId(this.preferences.getString2("clientId"));
        }
    }

    private boolean isRefreshTokenExpired() {
        String refreshTokenTime = this.preferences.getString2("refreshTokenTime");
        long diffTime = System.currentTimeMillis() - (refreshTokenTime == null ? 0L : StringUtil.parseLong(refreshTokenTime));
        return diffTime > ONE_DAY_MILLIS;
    }

    private void requestIsLogined(JSONObject params, Callback<? super IsLoginedResult> callback) {
        this.sendJsonRequest("rest/omapp/omuser/v1/user/action/login",
                HttpMethod.POST,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        MaintenanceAppServiceImpl.this.saveLoginTokens(result);
                        MaintenanceAppServiceImpl.this.handleIsLoginedResult(result, callback);
                    }

                    @Override
                    public void onError(ActionException exception) {
                        callback.exception(exception);
                    }
                });
    }


    @Traced
    @SdkInitialized
    @Override
    public void resetSession() {
        JoinPoint joinPoint = Factory.makeJP(resetTrustPointcut, this, this);
        FailedInQuietAspect aspectOf = FailedInQuietAspect.getAspect();
        handleFailedInQuiet(this, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
    }


    /**
     * Gets SSL context near.
     *
     * @return the ssl context near
     */
    @Override
    public SSLContext getSslContextNear() {
        return this.sslProvider.get().getTlsContext();
    }

    /**
     * Sets the value of intranet.
     */
    @Override
    public void setCertCheckEnabled(boolean isNear) {

    }

    /**
     * Gets service.
     *
     * @param tClass service class
     * @return the service
     */
    @Override
    public <T extends ApiCall> T getService(Class<T> tClass) {
        return this.serviceLocator.getService(tClass);
    }

    /**
     * Init with hw auth.
     *
     * @param param    hw auth request builder
     * @param callback callback
     */
    @Override
    public void initWithHwAuth(HwAuthInitParam param, Callback<HwAuthResult> callback) {
        if (param == null || HttpConnector.isAnyEmptyValue(
                param.getCtx(),
                param.getNetopenServer(),
                param.getLocale()) || param.getPort() < 0) {
            callback.exception(new ActionException("-5"));
            return;
        }

        configureServer(param.getCtx(), param.getNetopenServer(), param.getPort(), param.getLocale(), param.getAppType());
        if (this.sessionHolder.getTrustManager() == null) {
            resetSession();
        }
        clearLocalFlags();
        saveDeviceInfo(param.getCtx());
        this.connectionManager.start();
        this.statusNotifier.initKeyStore(TaskType.HW_AUTH);
        HwAuthResult success = new HwAuthResult();
        success.setSuccess(true);
        callback.handle(success);
    }

    /**
     * Is need app force update.
     *
     * @param param    the request builder
     * @param callback the callback
     */
    @Override
    public void isNeedAppForceUpdate(IsNeedForceUpdateParam param, Callback<IsNeedForceUpdateResult> callback) {
        this.accountServiceProvider.get().requestForceUpdateCheck(param, callback);
    }

    /**
     * Checks whether the app needs a force update.
     *
     * @param callback the callback
     */
    @Override
    public void checkForceUpdate(Callback<IsNeedForceUpdateResult> callback) {
        this.accountServiceProvider.get().checkForceUpdate(callback);
    }

    /**
     * Sets the value of trust node certificates.
     *
     * @param certs the certificates
     */
    @Override
    public void trustCertificates(X509Certificate[] certs) {
        // 1.读取保存的证书
        Certificate[] oldCertsArray = null;
        String data = this.preferences.getString2("https_certificate");
        if (!StringUtil.isEmpty(data)) {
            oldCertsArray = (Certificate[]) StringUtil.deserialize(data);

            if (oldCertsArray != null) {
                Certificate[] newCertsArray = new Certificate[oldCertsArray.length + certs.length];
                System.arraycopy(oldCertsArray, 0, newCertsArray, 0, oldCertsArray.length);
                System.arraycopy(certs, 0, newCertsArray, oldCertsArray.length, certs.length);
                oldCertsArray = newCertsArray;
            }
        }

        // 2.保存合并后的证书
        this.preferences.setString(
                "https_certificate",
                StringUtil.serialize(oldCertsArray == null ? certs : oldCertsArray));
        this.resetSession();
        this.sslProvider.get().release();
        this.sslProvider.get().init();
    }

    /**
     * Is logined.
     *
     * @param param    IsLoginedParam
     * @param callback callback
     */
    @Override
    public void isLogined(IsLoginedParam param, Callback<? super IsLoginedResult> callback) {
        MaintenanceIsLoginResult result = new MaintenanceIsLoginResult();
        if (this.isCredentialMissing()) {
            result.setSuccess(false);
            callback.handle(result);
            return;
        }
        JSONObject params = this.loginRequestFactory.get().buildIsLoginedParams(param, true);
        this.requestIsLogined(params, callback);
    }

    @Override
    public void checkLoginStatus(Callback<IsLoginedResult> callback) {
        this.isLogined(null, callback);
    }

    /**
     * Closing with result.
     *
     * @param callback the callback
     */
    @Override
    public void closing(Callback<ClosingResult> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * Init with app auth.
     *
     * @param param        auth by account params
     * @param tokenHandler token handler
     * @param callback     callback
     */
    @Override
    public void authenticateApp(AppAuthParam param, TokenHandle tokenHandler, Callback<AppAuthResult> callback) {
        if (param == null || HttpConnector.isAnyEmptyValue(
                param.getCtx(),
                param.getNetopenServer(),
                param.getUserName(),
                param.getLocale()) || param.getPort() < 0) {
            callback.exception(new ActionException("-5"));
            return;
        }

        Context context = param.getCtx();
        this.configureServer(context, param.getNetopenServer(), param.getPort(), param.getLocale(), param.getAppType());
        if (this.sessionHolder.getTrustManager() == null) {
            resetSession();
        }
        this.clearLocalFlags();
        this.saveDeviceInfo(context);
        this.preferences.setString("account", param.getUserName());
        this.accountServiceProvider.get().checkLogined(param.getUserName(), tokenHandler, callback);
    }

    /**
     * Login the server with account.
     *
     * @param param    LoginParam
     * @param callback callback
     */
    @Override
    public void login(LoginParam param, Callback<? super LoginInfo> callback) {
        if (StringUtil.isEmpty(param.getAccount()) || (
                StringUtil.isEmpty(param.getPassword()) && StringUtil.isEmpty(param.getVerifyCode()))) {
            callback.exception(new ActionException("-5", "userName or password is empty!"));
            return;
        }
        this.preferences.setString("account", param.getAccount());
        JSONObject params = this.loginRequestFactory.get().buildLoginParams(param, false);
        this.loginRemote(params, param.getSystemId(), callback);
    }

    /**
     * Logout.
     *
     * @param callback callback
     */
    @SdkInitialized
    @Override
    public void logout(Callback<LogoutResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(logoutPointcut, this, this, callback);
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        JSONObject params = this.loginRequestFactory.get().buildTokenParams();
        this.logoutRemote(params, callback);
    }

    /**
     * Register untrust server notify callback.
     *
     * @param listener the listener
     */
    @Override
    public void registerUntrustServerNotifyCallback(CertificateListener listener) {
        this.untrustCallback = listener;
    }

    /**
     * Sets the backup server ip.
     *
     * @param serverIp the server host
     */
    @Override
    public void setBackupServerIp(String serverIp) {
        this.serverConfig.setBackupServerIp(this.preferences, serverIp);
    }

    /**
     * trust server certificate.
     *
     * @param info the cert info
     */
    @Override
    public void trustServerCertificate(HwCertificate info) {
        if (this.trustedCertificates.size() >= MAX_TRUSTED_CERTIFICATES) {
            SensitiveLogger.error(TAG, "trust cert size is over 5");
            return;
        }
        this.trustedCertificates.add(info);
        this.trustCertificates((X509Certificate[]) info.getCerts());
    }

    /**
     * query trusted cert.
     *
     * @return the cert info
     */
    @Override
    public List<HwCertificate> getTrustedCertificates() {
        return this.trustedCertificates;
    }

    /**
     * Gets host.
     *
     * @return the server ip or domain address.
     */
    @Override
    public String getServerAddress() {
        return this.serverConfig.getHost();
    }

    /**
     * Gets backup server ip.
     *
     * @return BackupServerIp  the server ip
     */
    @Override
    public String getBackupServerIp() {
        return StringUtil.isNotEmpty(this.serverConfig.getXconnectBackupServerIp())
                ? this.serverConfig.getXconnectBackupServerIp()
                : this.serverConfig.getBackupServerIp();
    }

    /**
     * Gets untrust callback.
     *
     * @return the callback
     */
    @Override
    public CertificateListener getUntrustCallback() {
        return this.untrustCallback;
    }


    /**
     * Refresh token.
     *
     * @param callback callback
     */
    @Override
    public synchronized void checkNetworkState(Callback<Boolean> callback) {
        if (this.refreshing) {
            this.scheduleWaitCallback(callback);
            return;
        }
        this.refreshing = true;
        TokenRefreshService userService = this.serviceLocator.getService(TokenRefreshService.class);
        RefreshTokenParam builder = new RefreshTokenParam(
                this.preferences.getString2("clientId"),
                this.preferences.getString2("refreshToken"),
                this.isRefreshTokenExpired());
        userService.refreshToken(builder, new TokenRefreshCallback(callback));
    }


    //token刷新回调
    private class TokenRefreshCallback implements Callback<Boolean> {
        private final Callback<Boolean> callback;
        private int retryCount;

        public TokenRefreshCallback(Callback<Boolean> callback) {
            this.callback = callback;
        }

        //token刷新回调处理，判断结果
        @Override
        public void handle(Boolean result) {
            SensitiveLogger.infoFormat(MaintenanceAppServiceImpl.TAG, "token refreshed : %s", result);
            MaintenanceAppServiceImpl.this.pendingResult = result;
            MaintenanceAppServiceImpl.this.pendingException = null;
            this.callback.handle(result);
            MaintenanceAppServiceImpl.this.refreshing = false;
        }

        @Override
        public void exception(ActionException ex) {
            SensitiveLogger.errorFormat(MaintenanceAppServiceImpl.TAG, "Refresh token failed %s", ex.toString());
            //MAX_RETRY_COUNT为2，retryCount初始为0
            if (MaintenanceAppServiceImpl.this.isFrequentLoginError(ex) && this.retryCount < 2) {
                TokenRefreshService userService = MaintenanceAppServiceImpl.this.serviceLocator.getService(TokenRefreshService.class);
                RefreshTokenParam builder = new RefreshTokenParam(
                        MaintenanceAppServiceImpl.this.preferences.getString2("clientId"),
                        MaintenanceAppServiceImpl.this.preferences.getString2("refreshToken"),
                        MaintenanceAppServiceImpl.this.isRefreshTokenExpired());
                //注意回调函数自己
                userService.refreshToken(builder, this);
                this.retryCount++;
                SensitiveLogger.info(MaintenanceAppServiceImpl.TAG, "Retry request for token");
                return;
            }
            MaintenanceAppServiceImpl.this.pendingException = ex;
            this.callback.exception(ex);
            MaintenanceAppServiceImpl.this.refreshing = false;
        }
    }

    /**
     * Gets waiting callbacks.
     *
     * @return the waiting callbacks
     */
    @Generated
    public Vector<Callback<Boolean>> getWaitingCallbacks() {
        return this.waitingCallbacks;
    }


    /**
     * Is frequent login error boolean.
     *
     * @param exception the exception
     * @return the boolean
     */
    protected boolean isFrequentLoginError(ActionException exception) {
        return "LHOMUserService.login.frequent".equals(exception.getErrorCode()) || "-3".equals(exception.getErrorCode());
    }

    /**
     * Save local data.
     *
     * @param result the login response result
     */
    protected void saveLoginTokens(JSONObject result) {
        this.preferences.setString("token", ParamUtils.getParameter(result, "returnToken"));
        this.preferences.setString("clientId", ParamUtils.getParameter(result, "returnClientId"));
        String refreshToken = ParamUtils.getParameter(result, "refreshToken");
        if (StringUtil.isNotEmpty(refreshToken)) {
            SensitiveLogger.info(TAG, "set refresh token");
            this.preferences.setString("refreshToken", refreshToken);
        }
        this.preferences.setString("refreshTokenTime", String.valueOf(System.currentTimeMillis()));
    }

    private MaintenanceLoginBean toLoginBean(JSONObject result) {
        MaintenanceLoginBean bean = new MaintenanceLoginBean();
        JSONArray array = ParamUtils.getArrayParameter(result, "forwardRouteTable");
        if (!array.isEmpty()) {
            List<ForwardRouteBean> routes = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    ForwardRouteBean route = new ForwardRouteBean();
                    route.setType(ParamUtils.getParameter(object, "type"));
                    route.setAddress(ParamUtils.getParameter(object, "address"));
                    routes.add(route);
                } catch (JSONException exception) {
                    SensitiveLogger.error(TAG, "response2Bean jsonException");
                }
            }
            bean.setFrtList(routes);
        }
        bean.setToken(ParamUtils.getParameter(result, "returnToken"));
        bean.setClientId(ParamUtils.getParameter(result, "returnClientId"));
        if (result.containsKey("tenantInfo")) {
            String tenantInfo = ParamUtils.getParameter(result, "tenantInfo");
            try {
                bean.setTenantInfo(new TenantInfo(JsonParser.parseObject(tenantInfo)));
            } catch (JSONException exception) {
                SensitiveLogger.error(TAG, "transfer TenantInfo error");
            }
        }
        bean.setDomain(ParamUtils.getStringOrEmpty(result, "domain"));
        String backupIp = ParamUtils.getParameter(result, "backupServerIp");
        bean.setBackupServerIp(backupIp);
        if (!backupIp.equalsIgnoreCase(getServerAddress())) {
            this.serverConfig.setXconnectBackupServerIp(this.preferences, backupIp);
        }
        return bean;
    }

    //登录和验证码等Json请求
    private void sendJsonRequest(String path, HttpMethod method, JSONObject params,
                                 final Response.Listener<JSONObject> callback) {
        HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder(
                this.requestContextProvider.get());
        builder.path(path);
        builder.method(method);
        builder.parameters(params);
        builder.listener(callback);
        Map<String, String> headers = new HashMap<>();
        String token = this.preferences.getString2("token");
        String clientId = this.preferences.getString2("clientId");
        headers.put("token", token);
        headers.put("clientId", clientId);
        builder.headers(headers);
        XCHttpJsonRequest jsonRequest = new XCHttpJsonRequest(builder);
        this.httpClientProvider.get().dispatch(jsonRequest);
    }

    //登录请求
    private void loginRemote(JSONObject params, final String systemId, final Callback<? super LoginInfo> callback) {
        this.sendJsonRequest("rest/omapp/omuser/v1/user/action/login",
                HttpMethod.POST,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        SensitiveLogger.info(TAG, "Login success");
                        MaintenanceAppServiceImpl.this.preferences.setString("systemId", systemId);
                        MaintenanceAppServiceImpl.this.saveLoginTokens(result);
                        MaintenanceAppServiceImpl.this.callbackLogin(result, callback);
                    }

                    @Override
                    public void onError(ActionException exception) {
                        SensitiveLogger.errorWithThrowable(TAG, "Login failed", exception);
                        callback.exception(exception);
                    }
                });
    }

    //Logout请求
    private void logoutRemote(JSONObject params, final Callback<LogoutResult> callback) {
        this.sendJsonRequest("rest/omapp/omuser/v1/user/action/logout",
                HttpMethod.POST,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        MaintenanceAppServiceImpl.this.completeLogout(callback);
                    }

                    @Override
                    public void onError(ActionException exception) {
                        MaintenanceAppServiceImpl.this.completeLogout(callback);
                    }
                });
    }

    private void scheduleWaitCallback(Callback<Boolean> callback) {
        this.waitingCallbacks.add(callback);
        if (this.waitTimer == null) {
            this.waitTimer = new Timer();
            this.waitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (MaintenanceAppServiceImpl.this) {
                        if (MaintenanceAppServiceImpl.this.refreshing) {
                            return;
                        }
                        SensitiveLogger.info(MaintenanceAppServiceImpl.TAG, "Response waitCallbacks");
                        MaintenanceAppServiceImpl.this.waitTimer.cancel();
                        MaintenanceAppServiceImpl.this.waitTimer = null;
                        for (Callback<Boolean> callback : MaintenanceAppServiceImpl.this.waitingCallbacks) {
                            if (MaintenanceAppServiceImpl.this.pendingException != null) {
                                callback.exception(MaintenanceAppServiceImpl.this.pendingException);
                            } else {
                                callback.handle(MaintenanceAppServiceImpl.this.pendingResult);
                            }
                        }
                        MaintenanceAppServiceImpl.this.waitingCallbacks.clear();
                        MaintenanceAppServiceImpl.this.pendingException = null;
                        MaintenanceAppServiceImpl.this.pendingResult = false;
                    }
                }
            }, ONE_SECOND_MILLIS, ONE_SECOND_MILLIS);
        }
    }

    //登录结果回调处理
    public void callbackLogin(JSONObject result, Callback<? super LoginInfo> callback) {
        MaintenanceLoginBean loginBean = this.toLoginBean(result);
        this.persistTokens(loginBean);
        LoginResult loginResult = new LoginResult();
        loginResult.setSuccess(true);
        String defaultPwd = ParamUtils.getStringOrEmpty(result, "isDefaultPwd");
        loginResult.setDefaultPassword("true".equals(defaultPwd));
        loginResult.setTenantType(TenantType.createTenantType(ParamUtils.getStringOrEmpty(result, "tenantType")));
        loginResult.setDomain(loginBean.getDomain());
        loginResult.setBackupServerIp(ParamUtils.getStringOrEmpty(result, "backupServerIp"));
        loginResult.setExpireDays(ParamUtils.getStringOrEmpty(result, "remainExpireDays"));
        loginResult.setBlackPrivilege(ParamUtils.getStringOrEmpty(result, BLACK_PRIVILEGE_KEY));
        loginResult.setUserId(ParamUtils.getStringOrEmpty(result, USER_ID_KEY));
        loginResult.setGlobalStatus(result.getIntValue("globalStatus", 0));
        //解析regionList转NceSystemInfo列表
        String regionListStr = ParamUtils.getStringOrEmpty(result, "regionList");
        List<NceSystemInfo> nceSystemInfoList = JsonParser.parseArray(regionListStr, NceSystemInfo.class);
        loginResult.setNceSystemInfoList(nceSystemInfoList);
        JSONObject additionalInfoObj = result.getJSONObject("additionalInfo");
        if (additionalInfoObj != null) {
            loginResult.setDoubleCheckType(ParamUtils.getStringOrEmpty(additionalInfoObj, "type"));
            loginResult.setDoubleCheckEntity(ParamUtils.getStringOrEmpty(additionalInfoObj, "entity"));
        }
        callback.handle(loginResult);
    }

    private static final void invokeFailedInQuietBody(MaintenanceAppServiceImpl self, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Resetting the HTTPS trust manager rebuilds it from the bundled and the user-trusted
        // certificates.
        self.sslProvider.get().release();
    }

    private static final Object handleFailedInQuiet(MaintenanceAppServiceImpl self, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeFailedInQuietBody(self, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            boolean shouldHandle = FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th);

            if (shouldHandle) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
                // Report the failure to every callback argument of the intercepted call
                for (Object param : proceedingJoinPoint.getArgs()) {
                    if (param instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, th, param);
                    }
                }
                return null;

            } else {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
        }
    }
}
