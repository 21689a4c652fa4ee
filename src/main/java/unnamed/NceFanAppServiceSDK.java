package unnamed;

import androidx.annotation.NonNull;
import javax.inject.Inject;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import androidx.annotation.Keep;

import dagger.Lazy;

import android.content.Context;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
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

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

@Keep
public class NceFanAppServiceSDK implements UserSessionService {
    /**
     * Key and value for the first field of the JSON body that checkNetworkState posts. That method
     * writes the same strings as literals.
     */
    public static final String SSO_KEY = "sso";

    public static final String SSO_VALUE = "uniportal";

    /**
     * Key and value for the app id field of that same JWT request body.
     */
    public static final String APP_ID_KEY = "appid";

    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * Path of the JWT request, and the two response fields that checkNetworkState joins into the
     * stored JWT. That method uses literals with the same text.
     */
    private static final String JWT_TOKEN_PATH = "/jwt/token";

    private static final String ACCESS_TOKEN_KEY = "access_token";

    private static final String TOKEN_TYPE_KEY = "token_type";

    /**
     * Upper bound on trustedCertificates. trustServerCertificateBody compares against the literal
     * 5 and the list is created with that capacity, so all three must change together.
     */
    private static final int MAX_TRUSTED_CERTIFICATES = 5;

    private static final String TAG = NceFanAppServiceSDK.class.getName();

    /**
     * Lazy wrappers delay creating each collaborator until the first get(), and a Dagger Lazy
     * returns that same instance on every later get(). LoginService carries the network side of
     * login, logout, login checks, force update, account deletion and certificate loading.
     */
    @Inject
    protected Lazy<LoginService> userApiProvider;

    /**
     * Injected directly, not lazily. The code here reads and writes the keys "COOKIE", "JWT",
     * "account", "token", "clientId" and "https_certificate" through it.
     */
    @Inject
    protected BaseSharedPreferences sharedPreferences;

    /**
     * Caches the init parameters from authenticateApp or initWithHwAuth and runs initTelMac and
     * initTelImei afterwards.
     */
    @Inject
    protected Lazy<InitParamCache> initParamCacheProvider;

    /**
     * Supplies the TLS context and the trust manager. Its release and init pair is what every
     * certificate change ends with.
     */
    @Inject
    protected Lazy<CertificateManagerHolder> networkManagerProvider;

    /**
     * clearLocalTokens is called on it during both authenticateApp and initWithHwAuthBody.
     */
    @Inject
    protected Lazy<LocalTokenManager> tokenManagerProvider;

    /**
     * Only initWithHwAuthBody uses it, through initKeyStore(TaskType.DEFAULT).
     */
    @Inject
    protected Lazy<KeyStoreManager> taskPublisherProvider;

    @Inject
    protected Lazy<HttpConnector> mobileDeviceInfoProvider;

    /**
     * Builds the JSON bodies for login, logout and the login check from the caller's parameter
     * objects.
     */
    @Inject
    protected Lazy<LoginParamsBuilder> loginRequestProvider;

    /**
     * Holds the host and the two backup server IPs. setBackupServerIpBody writes through it with
     * the shared preferences.
     */
    @Inject
    protected SdkConfig serverConfig;

    /**
     * Looks up service implementations by class for getService.
     */
    @Inject
    protected ServiceRepository componentLocator;

    /**
     * Certificates accepted through trustServerCertificate, at most five. The getter hands out
     * this very list, not a copy.
     */
    private final List<HwCertificate> trustedCertificates = new ArrayList<>(5);

    /**
     * Null until registerUntrustServerNotifyCallback is called, and replaced by each later
     * registration.
     */
    private CertificateListener untrustServerCallback;

    /**
     * Static join point parts, one per wrapped method. initJoinPoints assigns them once when the
     * class loads, and each one describes the method signature that the aspects read through
     * getSignature.
     */
    private static JoinPoint.StaticPart isNeedAppForceUpdateParamPoint;

    /**
     * Used by checkForceUpdate, the overload that takes only a Callback.
     */
    private static JoinPoint.StaticPart isNeedAppForceUpdatePoint;

    private static JoinPoint.StaticPart closingPoint;

    private static JoinPoint.StaticPart setBackupServerIpPoint;

    private static JoinPoint.StaticPart trustServerCertificatePoint;

    /**
     * Used by trustCertificates.
     */
    private static JoinPoint.StaticPart saveCertificatesPoint;

    private static JoinPoint.StaticPart setDefaultCertificatePoint;

    /**
     * Used by resetSession.
     */
    private static JoinPoint.StaticPart resetHttpsTrustManagerPoint;

    private static JoinPoint.StaticPart initWithHwAuthPoint;

    /**
     * Used by checkLoginStatus, while isLoginedParamPoint belongs to the two-argument isLogined.
     */
    private static JoinPoint.StaticPart isLoginedPoint;

    private static JoinPoint.StaticPart isLoginedParamPoint;

    private static JoinPoint.StaticPart loginPoint;

    private static JoinPoint.StaticPart logoutPoint;

    @Inject
    @Keep
    public NceFanAppServiceSDK() {
    }

    public NceFanAppServiceSDK(@NonNull final ApiFacade rootComponent) {
        if (rootComponent == null) {
            throw new IllegalArgumentException("rootComponent is marked non-null but is null");
        }
        rootComponent.inject(this);
    }

    @Override
    public String getServerAddress() {
        // Reads the host from SdkConfig on each call, so a change there shows up at once.
        return serverConfig.getHost();
    }

    /**
     * Fetches a JWT asynchronously instead of probing the network. The callback receives TRUE only
     * when both response fields are non-empty and the joined value has been stored, and FALSE on
     * any other outcome, including a request error.
     */
    @Override
    public void checkNetworkState(final Callback<Boolean> callback) {
        ApiRequest apiRequest = new ApiRequest();
        Map<String, String> headers = new HashMap<>();
        // The session cookie saved earlier under "COOKIE" is sent back, so the request depends on
        // that stored value.
        headers.put("Cookie", sharedPreferences.getString2("COOKIE"));
        apiRequest.setHeaders(headers);
        apiRequest.setPath("/jwt/token");
        apiRequest.setHttpMethod(HttpMethod.POST);
        JSONObject param = new JSONObject();
        try {
            param.put("sso", "uniportal");
            param.put("appid", "YOUR_APP_ID");
        } catch (JSONException exception) {
            SensitiveLogger.error(TAG, "failed to load json refreshAPIGatewayJWT");
        }
        apiRequest.setData(param);
        // The REST client comes from the ServiceLocator singleton, not from the injected fields.
        // The listener runs whenever the request finishes, after this method has returned.
        ServiceLocator.getInstance().getCommonComponent().getRestClient().sendJsonRequest(apiRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                String token = ParamUtils.getStringOrEmpty(response, "access_token");
                String type = ParamUtils.getStringOrEmpty(response, "token_type");
                // Both parts are required. A token without a type, or a type without a token,
                // stores nothing and reports FALSE.
                if (isNullOrEmpty(token) || isNullOrEmpty(type)) {
                    SensitiveLogger.error(NceFanAppServiceSDK.TAG, "jwt or type is empty");
                    callback.handle(Boolean.FALSE);
                    return;
                }
                // Example: type "Bearer" and token "abc" give "Bearer abc", saved under "JWT" and
                // replacing any earlier value.
                String jwt = type + " " + token;
                sharedPreferences.setString("JWT", jwt);
                callback.handle(Boolean.TRUE);
            }

            @Override
            public void onError(ActionException exception) {
                // Any request failure maps to FALSE. The exception itself is not passed on to the
                // callback.
                SensitiveLogger.error(NceFanAppServiceSDK.TAG, "failed to obtain jwt");
                callback.handle(Boolean.FALSE);
            }
        });
    }

    @Override
    public CertificateListener getUntrustCallback() {
        // Returns null if no callback has been registered.
        return untrustServerCallback;
    }

    @Override
    public List<HwCertificate> getTrustedCertificates() {
        // Because the live list is returned, a caller that adds or removes entries changes what
        // this instance holds, and can go past the limit of five.
        return trustedCertificates;
    }

    @Override
    public String getBackupServerIp() {
        // The xconnect backup IP wins whenever it is non-empty. Example: xconnect "A" and backup
        // "B" return "A", while xconnect "" and backup "B" return "B".
        if (!isEmpty(serverConfig.getXconnectBackupServerIp())) {
            return serverConfig.getXconnectBackupServerIp();
        }
        return serverConfig.getBackupServerIp();
    }

    /**
     * Package-level alias of the private isEmpty, used by the anonymous listener in
     * checkNetworkState.
     */
    static boolean isNullOrEmpty(final String str) {
        return isEmpty(str);
    }

    @Override
    public SSLContext getSslContextNear() {
        // Goes through the Lazy on every call. After a release and init cycle, this returns
        // whatever context the holder then provides.
        return this.networkManagerProvider.get().getTlsContext();
    }

    @Override
    public void setCertCheckEnabled(final boolean certCheckEnabled) {
        // The flag goes to a static method and is not stored on this instance.
        Base64Utils.setEnabled(certCheckEnabled);
    }

    @Override
    public <T extends ApiCall> T getService(@NonNull final Class<T> clazz) {
        // A null class is rejected up front. Otherwise the lookup is left entirely to
        // ServiceRepository.
        if (clazz == null) {
            throw new IllegalArgumentException("clazz is marked non-null but is null");
        }
        return this.componentLocator
                .getService(clazz);
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void checkForceUpdate(@NonNull final Callback<IsNeedForceUpdateResult> callback) {
        // The join point carries this object and the argument list. getArgs on it is what the
        // advice later scans for Callback arguments. makeJP returns an object that also implements
        // ProceedingJoinPoint, which lets the cast succeed.
        JoinPoint jp = Factory.makeJP(isNeedAppForceUpdatePoint, this, this, callback);
        checkForceUpdateAdvice(this, callback, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    // Runs the body; exceptions in the aspect's scope are passed to any callback argument instead of being thrown.
    private static final Object checkForceUpdateAdvice(NceFanAppServiceSDK nceFanAppServiceSDK, Callback callback, JoinPoint jp, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Shared pattern of every advice method below: run the body, return null on success, and
        // on a throwable ask shouldHandle with the method signature and the exception.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            checkForceUpdateBody(nceFanAppServiceSDK, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                // Exceptions outside the aspect's scope reach the caller unchanged.
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            // Every Callback argument is notified. This method has exactly one, so its callback
            // gets the error once. The caller of checkForceUpdate ignores the null return value.
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    /**
     * Example: port 0 passes and port -1 fails, and an empty server or user name fails just as
     * null does. Only the fields listed here are checked.
     */
    private static boolean isAuthParamInvalid(final AppAuthParam appAuthParam) {
        return appAuthParam == null ||
                appAuthParam.getCtx() == null ||
                isEmpty(appAuthParam.getNetopenServer()) ||
                isEmpty(appAuthParam.getUserName()) ||
                appAuthParam.getPort() < 0 ||
                appAuthParam.getLocale() == null;
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void login(final LoginParam loginParam, Callback<? super LoginInfo> callback) {
        // The argument order, loginParam then callback, must match the parameter names recorded
        // for loginPoint in initJoinPoints.
        final JoinPoint jp = Factory.makeJP(loginPoint, this, this, loginParam, callback);
        loginAdvice(this, loginParam, callback, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * A null loginParam makes loginBody throw at getAccount, and that exception then goes through
     * the shouldHandle decision like any other.
     */
    private static final Object loginAdvice(final NceFanAppServiceSDK nceFanAppServiceSDK, final LoginParam loginParam, final Callback callback, final JoinPoint jp, final FailedInQuietAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            loginBody(nceFanAppServiceSDK, loginParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void logout(@NonNull final Callback<LogoutResult> callback) {
        // Same wrapping as checkForceUpdate, so a handled failure reaches the given callback
        // through handleCallback.
        final JoinPoint jp = Factory.makeJP(logoutPoint, this, this, callback);
        logoutAdvice(this, callback, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object logoutAdvice(NceFanAppServiceSDK nceFanAppServiceSDK, Callback callback, JoinPoint jp, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            logoutBody(nceFanAppServiceSDK, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void checkLoginStatus(@NonNull final Callback<IsLoginedResult> callback) {
        // Its body calls the two-argument isLogined, which builds a second join point, so the call
        // passes through two advice layers.
        final JoinPoint jp = Factory.makeJP(isLoginedPoint, this, this, callback);
        isLoginedAdvice(this, callback, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object isLoginedAdvice(NceFanAppServiceSDK nceFanAppServiceSDK, Callback callback, JoinPoint jp, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            isLoginedBody(nceFanAppServiceSDK, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void isLogined(final IsLoginedParam isLoginedParam, final Callback<? super IsLoginedResult> callback) {
        // isLoginedParam may be null, as checkLoginStatus passes it. The builder then receives
        // null.
        JoinPoint jp = Factory.makeJP(isLoginedParamPoint, this, this, isLoginedParam, callback);
        isLoginedParamAdvice(this, isLoginedParam, callback, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object isLoginedParamAdvice(NceFanAppServiceSDK nceFanAppServiceSDK, IsLoginedParam isLoginedParam, Callback callback, JoinPoint jp, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            isLoginedParamBody(nceFanAppServiceSDK, isLoginedParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    private static boolean isEmpty(final String str) {
        // Only null and zero length count as empty. A blank string such as " " counts as a value.
        return str == null || str.length() == 0;
    }

    @Override
    @FailedInQuiet
    public void initWithHwAuth(@NonNull final HwAuthInitParam hwAuthInitParam, @NonNull final Callback<HwAuthResult> callback) {
        final JoinPoint jp = Factory.makeJP(initWithHwAuthPoint, this, this, hwAuthInitParam, callback);
        initWithHwAuthAdvice(this, hwAuthInitParam, callback, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object initWithHwAuthAdvice(NceFanAppServiceSDK nceFanAppServiceSDK, HwAuthInitParam hwAuthInitParam, Callback callback, final JoinPoint jp, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            initWithHwAuthBody(nceFanAppServiceSDK, hwAuthInitParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    /**
     * Not wrapped by any aspect, so everything thrown here reaches the caller directly. A null
     * argument throws, while an invalid parameter set is reported to the callback with code "-5"
     * and stops there.
     */
    @Override
    public void authenticateApp(@NonNull final AppAuthParam appAuthParam, @NonNull final
    TokenHandle tokenHandle, @NonNull final Callback<AppAuthResult> callback) {

        if (appAuthParam == null) {
            throw new IllegalArgumentException("appAuthParam is marked non-null but is null");
        } else if (tokenHandle == null) {
            throw new IllegalArgumentException("getTokenHandle is marked non-null but is null");
        } else if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        } else if (isAuthParamInvalid(appAuthParam)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        final Context ctx = appAuthParam.getCtx();
        // Parameters are cached before resetSession below. resetSession's body runs
        // checkSdkInitialized, so putting it earlier would run that check before the values are
        // cached.
        this.initParamCacheProvider.get().cacheInitParam(ctx, appAuthParam.getNetopenServer(),
                appAuthParam.getPort(), appAuthParam.getLocale());
        // The trust setup is rebuilt only when the holder has no trust manager, so an existing one
        // is kept.
        if (this.networkManagerProvider.get().getTrustManager() == null) {
            this.resetSession();
        }
        this.initParamCacheProvider.get().initTelMac();
        // Local tokens are cleared between initTelMac and initTelImei, before checkLogined runs
        // with the new user name.
        this.tokenManagerProvider.get().clearLocalTokens();
        this.initParamCacheProvider.get().initTelImei(ctx);
        this.userApiProvider.get().checkLogined(appAuthParam.getUserName(), tokenHandle, callback);
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void isNeedAppForceUpdate(final IsNeedForceUpdateParam param, @NonNull final Callback<IsNeedForceUpdateResult> callback) {
        // param is not checked for null and goes unchanged to requestForceUpdateCheck.
        final JoinPoint jp = Factory.makeJP(isNeedAppForceUpdateParamPoint, this, this, param, callback);
        isNeedForceUpdateAdvice(this, param, callback, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object isNeedForceUpdateAdvice(NceFanAppServiceSDK nceFanAppServiceSDK, IsNeedForceUpdateParam param, Callback callback, JoinPoint jp, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            isNeedForceUpdateBody(nceFanAppServiceSDK, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void closing(@NonNull final Callback<ClosingResult> callback) {
        // The callback receives the result of deleteAccount, or the handled exception from the
        // advice.
        final JoinPoint jp = Factory.makeJP(closingPoint, this, this, callback);
        closingAdvice(this, callback, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object closingAdvice(NceFanAppServiceSDK nceFanAppServiceSDK, Callback callback, JoinPoint jp, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            closingBody(nceFanAppServiceSDK, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void setBackupServerIp(final String ip) {
        // There is no Callback argument, so an exception that the advice handles is only logged
        // and the caller never learns of it.
        final JoinPoint jp = Factory.makeJP(setBackupServerIpPoint, this, this, ip);
        setBackupServerIpAdvice(this, ip, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object setBackupServerIpAdvice(NceFanAppServiceSDK nceFanAppServiceSDK, String ip, JoinPoint jp, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            setBackupServerIpBody(nceFanAppServiceSDK, ip, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    @Override
    public void registerUntrustServerNotifyCallback(final CertificateListener callback) {
        // Stored as given, so passing null clears the previous registration.
        this.untrustServerCallback = callback;
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void trustCertificates(@NonNull final X509Certificate[] chain) {
        // The join point uses saveCertificatesPoint, and its advice runs saveCertificatesBody. As
        // with setBackupServerIp, a handled failure is only logged.
        final JoinPoint jp = Factory.makeJP(saveCertificatesPoint, this, this, chain);
        saveCertificatesAdvice(this, chain, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object saveCertificatesAdvice(NceFanAppServiceSDK nceFanAppServiceSDK, X509Certificate[] chain, JoinPoint jp, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            saveCertificatesBody(nceFanAppServiceSDK, chain, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void trustServerCertificate(@NonNull final HwCertificate hwCertificate) {
        // Reached from outside, and also from nowhere else here. Its body calls trustCertificates,
        // which adds a second, nested advice layer.
        final JoinPoint jp = Factory.makeJP(trustServerCertificatePoint, this, this, hwCertificate);
        trustServerCertificateAdvice(this, hwCertificate, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object trustServerCertificateAdvice(NceFanAppServiceSDK nceFanAppServiceSDK, HwCertificate hwCertificate, JoinPoint jp, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            trustServerCertificateBody(nceFanAppServiceSDK, hwCertificate, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void resetSession() {
        // authenticateApp, initWithHwAuthBody and saveCertificatesBody also call this method, so
        // each of those runs through this advice as well.
        final JoinPoint jp = Factory.makeJP(resetHttpsTrustManagerPoint, this, this);
        resetHttpsTrustManagerAdvice(this, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object resetHttpsTrustManagerAdvice(NceFanAppServiceSDK nceFanAppServiceSDK, JoinPoint jp, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            resetHttpsTrustManagerBody(nceFanAppServiceSDK, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    /**
     * Not part of UserSessionService, so only callers that hold this class directly can reach it.
     */
    @FailedInQuiet
    @SdkInitialized
    public void setDefaultCertificate(@NonNull final Set<String> fileNameSet) {
        final JoinPoint jp = Factory.makeJP(setDefaultCertificatePoint, this, this, fileNameSet);
        setDefaultCertificateAdvice(this, fileNameSet, jp, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object setDefaultCertificateAdvice(NceFanAppServiceSDK nceFanAppServiceSDK, Set fileNameSet, JoinPoint jp, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            setDefaultCertificateBody(nceFanAppServiceSDK, fileNameSet, proceedingJoinPoint);
            return null;
        } catch (Throwable e) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            }
            SensitiveLogger.warnWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", e);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, e, arg);
                }
            }
            return null;
        }
    }

    static {
        // Assigns every static join point part when the class loads, before any wrapped method can
        // read one. A null part would go into makeJP.
        initJoinPoints();
    }

    /**
     * The init check runs first, so an uninitialized SDK is reported before the callback null
     * check happens.
     */
    private static final void checkForceUpdateBody(NceFanAppServiceSDK nceFanAppServiceSDK, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        } else {
            nceFanAppServiceSDK.userApiProvider.get().checkForceUpdate(callback);
        }
    }

    /**
     * Proceeds when the account is non-empty and a password or a security code is present.
     * Example: account "u", password "" and code "123" proceed, but account "" fails whatever else
     * is set.
     */
    private static final void loginBody(NceFanAppServiceSDK nceFanAppServiceSDK, LoginParam loginParam, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        String account = loginParam.getAccount();
        if (!isEmpty(account) && (
                !isEmpty(loginParam.getPassword()) || !isEmpty(loginParam.getSecurityCode()))) {
            // The account is saved before the request is sent, so it stays stored even if the
            // login later fails.
            nceFanAppServiceSDK.sharedPreferences.setString("account", account);
            JSONObject loginParams = nceFanAppServiceSDK.loginRequestProvider.get().buildLoginParams(loginParam,
                    true);
            nceFanAppServiceSDK.userApiProvider.get().login(loginParams, callback);
        } else {
            // Missing credentials are reported through the callback with code "-5" instead of
            // being thrown.
            callback.exception(new ActionException("-5", "userName or password or verifyCode is empty!"));
        }
    }

    private static final void logoutBody(NceFanAppServiceSDK nceFanAppServiceSDK, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        } else {
            // The logout body comes from buildTokenParams and uses none of the caller's arguments.
            JSONObject tokenParams = nceFanAppServiceSDK.loginRequestProvider.get().buildTokenParams();
            nceFanAppServiceSDK.userApiProvider.get().logout(tokenParams, callback);
        }
    }

    private static final void isLoginedBody(NceFanAppServiceSDK nceFanAppServiceSDK, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        } else {
            // Calls the public isLogined on the same instance with a null parameter, so that
            // path's init check and advice run again.
            nceFanAppServiceSDK.isLogined(null, callback);
        }
    }

    private static final void isLoginedParamBody(NceFanAppServiceSDK nceFanAppServiceSDK, IsLoginedParam isLoginedParam, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Both the token and the clientId must be stored. If either is empty, the answer is
        // success=false without any network call.
        String token = nceFanAppServiceSDK.sharedPreferences.getString2("token");
        String sessionId = nceFanAppServiceSDK.sharedPreferences.getString2("clientId");
        if (HttpConnector.isAnyEmptyValue(token, sessionId)) {
            IsLoginedResult isLoginedResult = new IsLoginedResult();
            isLoginedResult.setSuccess(Boolean.FALSE);
            callback.handle(isLoginedResult);
        } else {
            JSONObject data = nceFanAppServiceSDK.loginRequestProvider.get().buildIsLoginedParams(
                    isLoginedParam, false);
            // Only here does the request go out. Its outcome is reported by loginAndCheckDomain to
            // the same callback.
            nceFanAppServiceSDK.userApiProvider.get().loginAndCheckDomain(callback, data);
        }
    }

    private static final void isNeedForceUpdateBody(NceFanAppServiceSDK nceFanAppServiceSDK, IsNeedForceUpdateParam isNeedForceUpdateParam, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        } else {
            // The param, possibly null, is passed along unchanged.
            nceFanAppServiceSDK.userApiProvider.get().requestForceUpdateCheck(isNeedForceUpdateParam,
                    callback);
        }
    }

    private static final void closingBody(NceFanAppServiceSDK nceFanAppServiceSDK, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        } else {
            // The closing request is carried out by deleteAccount, and its result goes to the
            // callback.
            nceFanAppServiceSDK.userApiProvider.get().deleteAccount(callback);
        }
    }

    private static final void setBackupServerIpBody(NceFanAppServiceSDK nceFanAppServiceSDK, String ip, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // The shared preferences are passed along with the IP, so SdkConfig can save the value as
        // well as hold it.
        nceFanAppServiceSDK.serverConfig.setBackupServerIp(nceFanAppServiceSDK.sharedPreferences, ip);
    }

    // Appends the chain to the certificates already stored, then rebuilds the trust setup.
    private static final void saveCertificatesBody(NceFanAppServiceSDK nceFanAppServiceSDK, X509Certificate[] x509CertificateArr, JoinPoint joinPoint) {
        // Starts as the given chain, so when nothing is stored, or the stored text does not
        // deserialize, only the chain is saved and any earlier value is overwritten.
        Certificate[] oldToCerts = x509CertificateArr;
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // The null check comes after the init check, so on an uninitialized SDK the init failure
        // is raised first.
        if (x509CertificateArr == null) {
            throw new IllegalArgumentException("chain is marked non-null but is null");
        }
        String newToCert = nceFanAppServiceSDK.sharedPreferences.getString2("https_certificate");
        if (!isEmpty(newToCert)) {
            Object str2Certificate = StringUtil.deserialize(newToCert);
            if (str2Certificate != null) {
                Certificate[] storedCerts = (Certificate[]) str2Certificate;
                // Example: 2 stored certificates and a chain of 3 give an array of 5, with the
                // stored ones at indexes 0 and 1 and the chain at 2 to 4. No duplicates are
                // removed.
                oldToCerts = new Certificate[(storedCerts.length + x509CertificateArr.length)];
                System.arraycopy(storedCerts, 0, oldToCerts, 0, storedCerts.length);
                System.arraycopy(x509CertificateArr, 0, oldToCerts, storedCerts.length, x509CertificateArr.length);
            }
        }
        // The whole combined array is written back as a single serialized string.
        nceFanAppServiceSDK.sharedPreferences.setString("https_certificate", StringUtil.serialize(oldToCerts));
        // resetSession already releases and re-initializes the holder through its own advice. The
        // two direct calls after it run even if that wrapped call's exception was handled quietly,
        // so the holder is always rebuilt from the saved value.
        nceFanAppServiceSDK.resetSession();
        nceFanAppServiceSDK.networkManagerProvider.get().release();
        nceFanAppServiceSDK.networkManagerProvider.get().init();
    }

    private static final void trustServerCertificateBody(NceFanAppServiceSDK nceFanAppServiceSDK, HwCertificate hwCertificate, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (hwCertificate == null) {
            throw new IllegalArgumentException("hwCertificate is marked non-null but is null");
        } else {
            // The array returned by getCerts is cast to X509Certificate[], so its runtime type
            // must be X509Certificate[]. The certificates are saved and trust is rebuilt before
            // the list is touched.
            nceFanAppServiceSDK.trustCertificates((X509Certificate[]) hwCertificate.getCerts());
            // When five entries are already held, the certificate has still been saved to
            // preferences above but is not added to the list. Duplicates are not checked.
            if (nceFanAppServiceSDK.trustedCertificates.size() < 5) {
                nceFanAppServiceSDK.trustedCertificates.add(hwCertificate);
            } else {
                SensitiveLogger.error(TAG, "trust cert size is over 5");
            }
        }
    }

    private static final void resetHttpsTrustManagerBody(NceFanAppServiceSDK nceFanAppServiceSDK, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Resetting the HTTPS trust manager rebuilds it from the bundled and the user-trusted
        // certificates.
        nceFanAppServiceSDK.networkManagerProvider.get().release();
        // release must come before init, so the holder drops its old state before building the new
        // one.
        nceFanAppServiceSDK.networkManagerProvider.get().init();
    }

    private static final void setDefaultCertificateBody(NceFanAppServiceSDK nceFanAppServiceSDK, Set set, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (set == null) {
            throw new IllegalArgumentException("fileNameSet is marked non-null but is null");
        } else {
            // The set is passed on as given. An empty set is not rejected here.
            nceFanAppServiceSDK.userApiProvider.get().loadCertificates(set);
        }
    }

    private static final void initWithHwAuthBody(NceFanAppServiceSDK nceFanAppServiceSDK, HwAuthInitParam hwAuthInitParam, Callback callback, JoinPoint joinPoint) {
        if (hwAuthInitParam == null) {
            throw new IllegalArgumentException("hwAuthInitParam is marked non-null but is null");
        } else if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        } else if (HttpConnector.isAnyEmptyValue(hwAuthInitParam.getCtx(), hwAuthInitParam.getNetopenServer(), hwAuthInitParam.getLocale())) {
            callback.exception(new ActionException("-5"));
        } else {
            InitParamCache initParamCache = nceFanAppServiceSDK.initParamCacheProvider.get();
            initParamCache.cacheInitParam(hwAuthInitParam);
            SensitiveLogger.info(TAG, "cacheInitParam finish");
            // As in authenticateApp, the trust setup is rebuilt only when the holder has no trust
            // manager yet.
            if (nceFanAppServiceSDK.networkManagerProvider.get().getTrustManager() == null) {
                nceFanAppServiceSDK.resetSession();
            }
            initParamCache.initTelMac();
            nceFanAppServiceSDK.tokenManagerProvider.get().clearLocalTokens();
            SensitiveLogger.info(TAG, "initTelMAC finish");
            initParamCache.initTelImei(hwAuthInitParam.getCtx());
            SensitiveLogger.info(TAG, "initTelIMEI finish");
            // The key store is prepared last, just before success is reported.
            nceFanAppServiceSDK.taskPublisherProvider.get().initKeyStore(TaskType.DEFAULT);
            // Success is reported only after every step has returned. An exception from any step
            // goes to the advice instead, which may deliver it to the same callback.
            HwAuthResult baseResult = new HwAuthResult();
            baseResult.setSuccess(Boolean.TRUE);
            callback.handle(baseResult);
        }
    }

    /**
     * Each makeSJP call records the kind "method-execution", modifier "1" (public), the method
     * name, the declaring type, the parameter types and names, no exceptions, "void", and a
     * trailing number. Several recorded names differ from the method that builds the join point:
     * trustCertificates uses "saveCertificates", resetSession uses "resetHttpsTrustManager", and
     * checkForceUpdate and checkLoginStatus use "isNeedAppForceUpdate" and "isLogined". Changing a
     * name here changes only what the aspects see.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("NceFanAppServiceSDK.java", NceFanAppServiceSDK.class);
        initWithHwAuthPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "initWithHwAuth", "unnamed.NceFanAppServiceSDK", "com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam:com.huawei.netopen.mobile.sdk.Callback", "hwAuthInitParam:callback", "", "void"), 180);
        // The one-argument isLogined signature here describes checkLoginStatus. It differs from
        // isLoginedParamPoint below only in its parameter list.
        isLoginedPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "isLogined", "unnamed.NceFanAppServiceSDK", "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 220);
        saveCertificatesPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "saveCertificates", "unnamed.NceFanAppServiceSDK", "[Ljava.security.cert.X509Certificate;", "chain", "", "void"), 416);
        setDefaultCertificatePoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "setDefaultCertificate", "unnamed.NceFanAppServiceSDK", "java.util.Set", "fileNameSet", "", "void"), 461);
        resetHttpsTrustManagerPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "resetHttpsTrustManager", "unnamed.NceFanAppServiceSDK", "", "", "", "void"), 472);
        isLoginedParamPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "isLogined", "unnamed.NceFanAppServiceSDK", "com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam:com.huawei.netopen.mobile.sdk.Callback", "isLoginedParam:callback", "", "void"), 234);
        loginPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "login", "unnamed.NceFanAppServiceSDK", "com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam:com.huawei.netopen.mobile.sdk.Callback", "loginParam:callback", "", "void"), 256);
        logoutPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "logout", "unnamed.NceFanAppServiceSDK", "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 279);
        isNeedAppForceUpdateParamPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "isNeedAppForceUpdate", "unnamed.NceFanAppServiceSDK", "com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam:com.huawei.netopen.mobile.sdk.Callback", "param:callback", "", "void"), 294);
        // The one-argument "isNeedAppForceUpdate" signature describes checkForceUpdate. The
        // two-argument form above belongs to the real isNeedAppForceUpdate.
        isNeedAppForceUpdatePoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "isNeedAppForceUpdate", "unnamed.NceFanAppServiceSDK", "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 306);
        closingPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "closing", "unnamed.NceFanAppServiceSDK", "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 318);
        setBackupServerIpPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "setBackupServerIp", "unnamed.NceFanAppServiceSDK", "java.lang.String", "ip", "", "void"), 326);
        // Records an HwCertificate parameter named hwCertificate, matching the single argument
        // trustServerCertificate passes to makeJP.
        trustServerCertificatePoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "trustServerCertificate", "unnamed.NceFanAppServiceSDK", "com.huawei.netopen.mobile.sdk.network.security.HwCertificate", "hwCertificate", "", "void"), 399);
    }
}
