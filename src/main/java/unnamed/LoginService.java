/*
 * Handles the consumer app's account session against a REST backend: password login, login with
 * domain check, logout, account deletion, force-update checks and loading trusted certificates
 * from assets. Every request goes through sendRequest or sendRequestWithHeaders, which add the
 * token and clientId stored in shared preferences as headers and hand an XCHttpJsonRequest to the
 * delivery queue. Replies arrive in listeners and are passed on to the caller's Callback. A
 * successful login response is parsed into a LoginBean and stored in the InitParamCache.
 * saveLoginBean then refreshes the family list, and only after that is the bean put into the
 * UserSdkCache and the caller notified. Shared preferences carry the token, clientId, account and
 * temporary multi-factor credentials from one call to the next.
 */
package unnamed;

import javax.inject.Provider;

import com.huawei.netopen.mobile.sdk.BaseResult;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.MultiFactorAuthentication;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.XCHttpJsonRequest;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class LoginService {
    /**
     * JSON key of the account-binding array in a login response; both login paths copy it onto the
     * LoginInfo they return.
     */
    private static final String ACCOUNT_BIND_INFO_KEY = "accountBindInfo";
    private static final String TAG = LoginService.class.getSimpleName();
    @NonNull
    private final InitParamCache nceFanServiceSdkUtil;
    @NonNull
    private final UserSdkCache userSdkCache;
    @NonNull
    private final SdkUrlManager sdkUtil;
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;
    @NonNull
    private final LoginBeanManager loginBeanUtil;
    @NonNull
    private final LocalTokenManager localTokenManager;
    @NonNull
    private final SdkConfig mobileSdkInitialCache;
    @NonNull
    private final RemoteDeliveryQueue okHttpQueue;
    @NonNull
    private final FamilyGatewayHelper serviceHelper;
    /**
     * This SdkUrlManager is the one given to the request builder in sendRequestWithHeaders.
     */
    @NonNull
    private final SdkUrlManager restUtil;
    /**
     * Builds the LoginTask that runTokenHandleTask runs on its own thread.
     */
    @NonNull
    private final AppAuthApi loginWithAuthCodeThreadFactory;
    /**
     * A Provider, so the UserSessionService is fetched only when loadCertificates has certificates
     * to trust, not when this service is built.
     */
    @NonNull
    private final Provider<UserSessionService> nceFanAppSdkProvider;

    @Inject
    @Keep
    public LoginService(@NonNull InitParamCache nceFanServiceSdkUtil, @NonNull UserSdkCache userSDKCache,
                        @NonNull SdkUrlManager util, @NonNull BaseSharedPreferences baseSharedPreferences,
                        @NonNull LoginBeanManager loginBeanUtil, @NonNull LocalTokenManager localTokenManager,
                        @NonNull SdkConfig mobileSDKInitialCache, @NonNull RemoteDeliveryQueue okHttpQueue,
                        @NonNull FamilyGatewayHelper serviceHelper, @NonNull SdkUrlManager restUtil,
                        @NonNull AppAuthApi loginWithAuthCodeThreadFactory,
                        @NonNull Provider<UserSessionService> nceFanAppSdkProvider) {
        if (nceFanServiceSdkUtil == null) {
            throw new IllegalArgumentException("nceFanServiceSDKUtil is marked non-null but is null");
        }
        if (userSDKCache == null) {
            throw new IllegalArgumentException("userSDKCache is marked non-null but is null");
        }
        if (util == null) {
            throw new IllegalArgumentException("util is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (loginBeanUtil == null) {
            throw new IllegalArgumentException("loginBeanUtil is marked non-null but is null");
        }
        if (localTokenManager == null) {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        if (okHttpQueue == null) {
            throw new IllegalArgumentException("okHttpQueue is marked non-null but is null");
        }
        if (serviceHelper == null) {
            throw new IllegalArgumentException("serviceHelper is marked non-null but is null");
        }
        if (restUtil == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        if (loginWithAuthCodeThreadFactory == null) {
            throw new IllegalArgumentException("loginWithAuthCodeThreadFactory is marked non-null but is null");
        }
        if (nceFanAppSdkProvider == null) {
            throw new IllegalArgumentException("nceFanAppSDKProvider is marked non-null but is null");
        }
        this.nceFanServiceSdkUtil = nceFanServiceSdkUtil;
        this.userSdkCache = userSDKCache;
        this.sdkUtil = util;
        this.baseSharedPreferences = baseSharedPreferences;
        this.loginBeanUtil = loginBeanUtil;
        this.localTokenManager = localTokenManager;
        this.mobileSdkInitialCache = mobileSDKInitialCache;
        this.okHttpQueue = okHttpQueue;
        this.serviceHelper = serviceHelper;
        this.restUtil = restUtil;
        this.loginWithAuthCodeThreadFactory = loginWithAuthCodeThreadFactory;
        this.nceFanAppSdkProvider = nceFanAppSdkProvider;
    }

    /**
     * Each call creates a new single-thread executor and submits one task. The task reports its
     * own result to the callback. If submit itself throws, the callback gets an ActionException
     * with code "-7" and that exception's message instead.
     */
    private void runTokenHandleTask(TokenHandle tokenHandle, Callback<AppAuthResult> callback) {
        LoginTask loginTask = loginWithAuthCodeThreadFactory.authenticate(this, tokenHandle, callback);
        ExecutorService service = Executors.newSingleThreadExecutor();
        try {
            service.submit(loginTask);
        } catch (Exception e) {
            if (SensitiveLogger.isEnabled()) {
                SensitiveLogger.debug(TAG, "tokenHandleTask interrupted");
            }
            callback.exception(new ActionException("-7", e.getMessage()));
        } finally {
            // Runs whether or not submit succeeded. shutdown lets the task already submitted
            // finish but accepts no new work, so the thread does not stay alive after the task
            // ends.
            service.shutdown();
        }
    }

    /**
     * Used by loginAndCheckDomain. The caller always gets an IsLoginedResult with success true,
     * even when the family refresh in saveLoginBean fails; only the handling of gateway data
     * differs between the two outcomes.
     */
    private void processLoginResult(final JSONObject response, final Callback callback) {
        //save old LoginBean
        final LoginBean oldLoginBean = this.userSdkCache.getLoginBean();
        final LoginBean loginBean = loginBeanUtil.parseLoginBean(response);

        // The InitParamCache gets the new bean at once. The UserSdkCache gets it only when
        // saveLoginBean succeeds, or through the fallback below.
        this.nceFanServiceSdkUtil.storeLoginBean(loginBean);

        saveLoginBean(loginBean, new Callback<LoginBean>() {
            @Override
            public void handle(LoginBean bean) {
                IsLoginedResult result = new IsLoginedResult();
                result.setSuccess(true);
                LoginInfo info = loginBeanUtil.toLoginInfo(loginBean);
                // setLoginInfo is inside the try, so if the binding array cannot be read the
                // result is still success but carries no LoginInfo.
                try {
                    info.setAccountBindInfo(response.getJSONArray(ACCOUNT_BIND_INFO_KEY));
                    info.setHeadImgUrl(ParamUtils.getStringOrEmpty(response, "headImgUrl"));
                    info.setLoginType(ParamUtils.getStringOrEmpty(response, "loginType"));
                    result.setLoginInfo(info);
                } catch (JSONException e) {
                    SensitiveLogger.error(TAG, "parse process is login error failed");
                }
                // The local-login flag is cleared before the caller hears back, on this path and
                // on the failure path below.
                localTokenManager.setLocalLogin(false);
                callback.handle(result);
            }

            @Override
            public void exception(ActionException exception) {
                IsLoginedResult result = new IsLoginedResult();
                result.setSuccess(true);
                LoginInfo info = loginBeanUtil.toLoginInfo(loginBean);
                try {
                    info.setAccountBindInfo(response.getJSONArray(ACCOUNT_BIND_INFO_KEY));
                    info.setHeadImgUrl(ParamUtils.getStringOrEmpty(response, "headImgUrl"));
                    info.setLoginType(ParamUtils.getStringOrEmpty(response, "loginType"));
                    result.setLoginInfo(info);
                } catch (JSONException e) {
                    SensitiveLogger.error(TAG, "parse process is login error failed");
                }
                localTokenManager.setLocalLogin(false);
                // Example: the refresh fails with "-2", the new response lists no gateways and an
                // old bean exists. The old gateways, family map and ONT map are copied into the
                // new bean, and that bean is cached. Any other code, or no old bean, leaves the
                // UserSdkCache as it was.
                String errorCode = exception.getErrorCode();
                // Without gateways in the new result, fall back to the previously cached binding data
                if (info.getGatewayInfoList().isEmpty() && null != oldLoginBean &&
                        (TextUtils.equals(errorCode, "-2") ||
                                TextUtils.equals(errorCode, "-3"))) {
                    info.setGatewayInfoList(loginBeanUtil.toLoginInfo(oldLoginBean).getGatewayInfoList());
                    loginBean.setBindFamilyMap(oldLoginBean.getBindFamilyMap());
                    loginBean.setBindONTMap(oldLoginBean.getBindONTMap());
                    userSdkCache.setLoginBean(loginBean);
                }
                callback.handle(result);
            }
        });
    }

    /**
     * When the stored account differs from the one given, token and clientId are blanked first.
     * Example: stored "a", given "b". This keeps the next request from sending the previous
     * account's credentials. The new account is then saved and the token task is started.
     */
    public void checkLogined(String account, TokenHandle tokenHandle, Callback<AppAuthResult> callback) {
        if (!baseSharedPreferences.getString2("account").equals(account)) {
            SensitiveLogger.info(TAG, "checkLogined, reset token&clientId");
            baseSharedPreferences.setString("token", "");
            baseSharedPreferences.setString("clientId", "");
        }
        baseSharedPreferences.setString("account", account);
        runTokenHandleTask(tokenHandle, callback);
    }

    /**
     * Finishes a login response. If multi-factor authentication is enabled, it stops early and
     * parses no bean. Otherwise it parses and caches a LoginBean and returns a LoginInfo. Unlike
     * processLoginResult, a failed family refresh reaches the caller as an exception.
     */
    public void handleLoginResponse(final JSONObject response,
                                    final Callback callback, boolean pwdOverdure) {
        MultiFactorAuthentication multiFactorAuthentication = null;
        // The field is read as a string and parsed only when it looks like a JSON object (starts
        // with "{"); any other value leaves multiFactorAuthentication null.
        Object multiFactorAuthenticationObject = ParamUtils.getStringOrEmpty(response, "multiFactorAuthentication");
        if (multiFactorAuthenticationObject.toString().startsWith("{")) {
            multiFactorAuthentication = JsonParser.parseObject(multiFactorAuthenticationObject.toString(),
                    MultiFactorAuthentication.class);
        }

        // Example: {"enable":"ENABLE",...} takes this branch, since the comparison ignores case.
        // The temporary token and clientId are saved for the next step, and the caller gets a
        // LoginInfo holding only the MFA data. Any other enable value falls through to a normal
        // login.
        if (null != multiFactorAuthentication && "enable".equalsIgnoreCase(multiFactorAuthentication.getEnable())) {
            baseSharedPreferences.setString("tempToken", multiFactorAuthentication.getTempToken());
            baseSharedPreferences.setString("tempClientId", multiFactorAuthentication.getTempClientId());
            LoginInfo info = new LoginInfo();
            info.setMultiFactorAuthentication(multiFactorAuthentication);
            callback.handle(info);
            return;
        }

        final LoginBean loginBean = loginBeanUtil.parseLoginBean(response);
        // pwdOverdure is set only when the caller asks for it; login always passes false.
        if(pwdOverdure) {
            loginBean.setPwdOverdure(true);
        }

        this.nceFanServiceSdkUtil.storeLoginBean(loginBean);
        // multiFactorAuthentication is assigned twice, so it is not effectively final; the
        // anonymous callback needs this final copy.
        final MultiFactorAuthentication finalMultiFactorAuthentication = multiFactorAuthentication;
        saveLoginBean(loginBean, new Callback<LoginBean>() {
            @Override
            public void handle(LoginBean bean) {
                LoginInfo info = loginBeanUtil.toLoginInfo(loginBean);
                info.setHeadImgUrl(ParamUtils.getStringOrEmpty(response, "headImgUrl"));
                info.setLoginType(ParamUtils.getStringOrEmpty(response, "loginType"));
                // Here a bad binding array only drops that field. The head image URL and login
                // type are already set, and the info is still returned.
                try {
                    info.setAccountBindInfo(response.getJSONArray(ACCOUNT_BIND_INFO_KEY));
                } catch (JSONException e) {
                    SensitiveLogger.error(TAG, "parse process Login error response");
                }
                // Non-null only when an MFA object was present but not enabled; it is then
                // attached to the cached bean.
                if (finalMultiFactorAuthentication != null) {
                    loginBean.setMultiFactorAuthentication(finalMultiFactorAuthentication);
                }
                localTokenManager.setLocalLogin(false);
                callback.handle(info);
            }

            @Override
            public void exception(ActionException exception) {
                localTokenManager.setLocalLogin(false);
                callback.exception(exception);
            }
        });
    }

    /**
     * Clears the InitParamCache and always reports success. logout calls it whatever the server
     * replied.
     */
    public void finishLogout(Callback<LogoutResult> callback) {
        nceFanServiceSdkUtil.clear();
        final LogoutResult result = new LogoutResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * Refreshes the family list with the bean first. Only on success is the bean put into the
     * UserSdkCache and passed on, as the same instance. On failure the cache keeps its previous
     * bean and the error is passed through unchanged.
     */
    public void saveLoginBean(final LoginBean loginBean, final Callback<LoginBean> callback) {
        this.serviceHelper.refreshFamilyList(loginBean, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                userSdkCache.setLoginBean(loginBean);
                callback.handle(loginBean);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * Sends a DELETE with an empty JSON body. The accountType header is added only when the cached
     * bean has an account type. The InitParamCache is cleared only on success; on error the
     * session stays as it was and the caller gets the exception.
     */
    public void deleteAccount(final Callback<ClosingResult> callback) {
        Map<String, String> map = new HashMap<>();
        AccountType accountType = userSdkCache.getLoginBean().getAccountType();
        if (accountType != null) {
            map.put("accountType", accountType.getValue());
        }

        String path = "rest/app/consumer/v1/user";
        JSONObject params = new JSONObject();
        // sendRequestWithHeaders also adds token and clientId to this same map.
        sendRequestWithHeaders(map, path, HttpMethod.DELETE, params, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                nceFanServiceSdkUtil.clear();
                ClosingResult result = new ClosingResult();
                result.setSuccess(true);
                callback.handle(result);
            }

            @Override
            public void onError(ActionException error) {
                callback.exception(error);
            }
        });
    }

    /**
     * Posts to the same login endpoint as login. The caller never gets exception(): a failed
     * request is reported through handle as an IsLoginedResult with success false.
     */
    public void loginAndCheckDomain(final Callback<? super IsLoginedResult> callback, JSONObject params) {
        String path = "rest/app/consumer/v1/user/action/login";

        sendRequest(path, HttpMethod.POST, params, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // 域名登录返回domain
                if (response.containsKey("domain") && SdkStringUtils.isNotEmpty(ParamUtils.getStringOrEmpty(response, "domain"))) {
                    // A non-empty domain ends the login here, with a result that holds only the
                    // domain; no bean is parsed or cached.
                    IsLoginedResult result = new IsLoginedResult();
                    result.setSuccess(true);
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setDomain(ParamUtils.getStringOrEmpty(response, "domain"));
                    result.setLoginInfo(loginInfo);
                    callback.handle(result);
                } else{
                    processLoginResult(response, callback);
                }
            }

            @Override
            public void onError(ActionException error) {
                IsLoginedResult result = new IsLoginedResult();
                result.setSuccess(false);
                callback.handle(result);
            }
        });
    }

    /**
     * Clears the cached appId and accountType before sending. Until a new bean is cached,
     * deleteAccount therefore sends no accountType header.
     */
    public void login(JSONObject params, final Callback<? super LoginInfo> callback) {
        userSdkCache.getLoginBean().setAppId("");
        userSdkCache.getLoginBean().setAccountType(null);
        String path = "rest/app/consumer/v1/user/action/login";

        sendRequest(path, HttpMethod.POST, params, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // A reply with a non-empty domain returns a LoginInfo holding only that domain.
                // Any other reply goes through handleLoginResponse without the password-expired
                // flag.
                SensitiveLogger.info(TAG, "Login success");
                // 域名登录返回domain
                if (response.containsKey("domain") && SdkStringUtils.isNotEmpty(ParamUtils.getStringOrEmpty(response, "domain"))) {
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setDomain(ParamUtils.getStringOrEmpty(response, "domain"));
                    callback.handle(loginInfo);
                } else {
                    handleLoginResponse(response, callback, false);
                }
            }

            @Override
            public void onError(ActionException error) {
                SensitiveLogger.error(TAG, "Login failed");
                callback.exception(error);
            }
        });
    }

    /**
     * A null param means applicationId and phoneType are left out of the query.
     */
    public void checkForceUpdate(final Callback<IsNeedForceUpdateResult> callback) {
        requestForceUpdateCheck(null, callback);
    }

    public void requestForceUpdateCheck(IsNeedForceUpdateParam param, final Callback<IsNeedForceUpdateResult> callback) {
        final String path;
        JSONObject data = new JSONObject();
        if (param != null) {
            data.put("applicationId", param.getAppId());
            data.put("phoneType", param.getPhoneType());
        }
        // Only the GENERIC app type uses the rest/app path; every other type, including null, uses
        // rest/omapp.
        if (AppType.GENERIC.equals(mobileSdkInitialCache.getAppType())) {
            path = "rest/app/app-manager/v2/isNeedUpdate";
        } else {
            path = "rest/omapp/app-manager/v2/isNeedUpdate";
        }

        sendRequest(path, HttpMethod.GET, data, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response is written back to a string and mapped onto
                // IsNeedForceUpdateResult.
                IsNeedForceUpdateResult result = JsonParser.parseObject(response.toString(), IsNeedForceUpdateResult.class);
                callback.handle(result);
            }

            @Override
            public void onError(ActionException error) {
                callback.exception(error);
            }
        });
    }

    /**
     * The local session is cleared whether the server call succeeds or fails, and the caller is
     * always told the logout succeeded.
     */
    public void logout(JSONObject params, final Callback<LogoutResult> callback) {
        String path = "rest/app/consumer/v1/user/action/logout";

        sendRequest(path, HttpMethod.POST, params, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                finishLogout(callback);
            }

            @Override
            public void onError(ActionException error) {
                finishLogout(callback);
            }
        });
    }

    /**
     * Starts from a new empty header map, so only token and clientId are sent as headers.
     */
    public void sendRequest(final String path, HttpMethod method, JSONObject params,
                            Response.Listener<JSONObject> listener) {
        Map<String, String> map = new HashMap<>();
        sendRequestWithHeaders(map, path, method, params, listener);
    }

    /**
     * Changes the caller's map: token and clientId are written into it, replacing any existing
     * entries. They are read from preferences when each request is built, so a reset in
     * checkLogined affects every later request. Results arrive through the listener, not as a
     * return value.
     */
    public void sendRequestWithHeaders(Map<String, String> map, final String path, HttpMethod method,
                                       JSONObject params, Response.Listener<JSONObject> listener) {
        HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder(restUtil);
        builder.path(path);
        builder.method(method);
        builder.parameters(params);
        builder.listener(listener);
        String token = this.baseSharedPreferences.getString2("token");
        String clientId = this.baseSharedPreferences.getString2("clientId");
        map.put("token", token);
        map.put("clientId", clientId);
        builder.headers(map);
        XCHttpJsonRequest request = new XCHttpJsonRequest(builder);
        okHttpQueue.dispatch(request);
    }

    /**
     * Reads each named asset file and gathers every certificate it holds, since one file may
     * contain several. Names containing ".." are skipped. Example: {"a.pem", "../b.pem"} reads
     * only a.pem. An I/O or parse error skips that file but keeps the others.
     */
    public void loadCertificates(Set<String> certificateSet) {
        List<Certificate> allCertificates = new ArrayList<>();
        for (String certificateFileName : certificateSet) {
            // 检测传入文件名称的非法性，非法则跳过该文件
            if (certificateFileName.contains("..")) {
                SensitiveLogger.error(TAG, "Certificate fileName should not contains special character '..'");
                continue;
            }
            try (InputStream inputStream = mobileSdkInitialCache.getAppContext().getAssets().open(certificateFileName)) {
                // A new X.509 factory is made for each file.
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                Collection<? extends Certificate> certificates =
                        certificateFactory.generateCertificates(inputStream);
                allCertificates.addAll(certificates);
            } catch (IOException e) {
                SensitiveLogger.error(TAG, "Process certificate file error.");
            } catch (CertificateException e) {
                SensitiveLogger.errorWithThrowable(TAG, "Parsing certificate error", e);
            }
        }

        // With nothing collected, including an empty input set, trustCertificates is not called at
        // all.
        if (!allCertificates.isEmpty()) {
            this.nceFanAppSdkProvider.get().trustCertificates(allCertificates.toArray(new X509Certificate[0]));
        }
    }
}
