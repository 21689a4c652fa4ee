/*
 * Exposes local gateway operations through public methods that each build an AspectJ join point
 * and pass it to a quiet-failure wrapper before any real work runs. Each public method hands off
 * to a matching around helper, which calls a run helper. The run helper first checks SDK
 * initialization, then either forwards to the gateway auth delegate or, for isLocalLogin and
 * triggerRegisterPlatform, does the work itself. A Throwable caught in the around helper is either
 * rethrown or handed to each Callback argument, as FailedInQuietAspect.shouldHandle decides. The
 * static join point parts are built once at class load and shared by all instances; local login
 * state lives in the token manager and shared preferences, which LoginCallback also writes.
 */
package unnamed;

import javax.inject.Inject;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.LocalInfoEntity;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.TriggerRegisterPlatformResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GetRefreshTokenResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ModifyGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ModifyGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RefreshAccessTokenResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class LocalGatewayControllerService implements LocalGatewayController {
    public static final int ERROR_CODE_UNAUTHORIZED = 10001;
    public static final int ERROR_CODE_TIMEOUT = 10002;
    /**
     * Static join point descriptors, one per advised public method, filled by initJoinPoints from
     * the static initializer. Every public method reads its own part when it builds a join point,
     * so all of them must be set before the first call.
     */
    private static JoinPoint.StaticPart judgeLocalNetworkPart;
    private static JoinPoint.StaticPart loginGatewayPart;
    private static JoinPoint.StaticPart isLocalLoginPart;
    private static JoinPoint.StaticPart checkGatewayPasswordPart;
    private static JoinPoint.StaticPart modifyGatewayPasswordPart;
    private static JoinPoint.StaticPart logoutGatewayPart;
    private static JoinPoint.StaticPart triggerRegisterPlatformPart;
    private static JoinPoint.StaticPart checkNfcParamPart;
    private static JoinPoint.StaticPart getRefreshTokenPart;
    private static JoinPoint.StaticPart refreshAccessTokenPart;
    private static final String TAG = LocalGatewayControllerService.class.getName();
    /**
     * Receives most operations. Every forwarding call except logoutGateway also passes
     * controllerDelegateService along with the caller's arguments.
     */
    @androidx.annotation.NonNull
    private final GatewayAuthManager gatewayControllerDelegate;

    /**
     * Package-private, like baseSharedPreferences, because LoginCallback reads and writes both
     * through the service reference it holds.
     */
    @androidx.annotation.NonNull
    final LocalTokenManager localTokenManager;

    @androidx.annotation.NonNull
    final BaseSharedPreferences baseSharedPreferences;

    /**
     * Used only by isLocalLogin. The result of its CPU query goes to LoginCallback, which then
     * keeps or rolls back the local login.
     */
    @androidx.annotation.NonNull
    private final GatewayManageDelegate gatewayManageDelegate;

    /**
     * Passed to each delegate call. In triggerRegisterPlatform it also supplies the gateway IP
     * from its local config and sends the built request.
     */
    @androidx.annotation.NonNull
    private final ControllerDelegateService controllerDelegateService;

    @androidx.annotation.NonNull
    private final CommandPacketBuilder cmdWrapper;

    static {
        // Runs once when the class loads, so every static part exists before any instance method
        // builds a join point from it.
        initJoinPoints();
    }

    @Inject
    @GeneratedCode
    public LocalGatewayControllerService(@androidx.annotation.NonNull GatewayAuthManager localGatewayControllerDelegate,
                                         @androidx.annotation.NonNull LocalTokenManager localTokenManager,
                                         @androidx.annotation.NonNull BaseSharedPreferences baseSharedPreferences,
                                         @androidx.annotation.NonNull GatewayManageDelegate gatewayManageControllerDelegate,
                                         @androidx.annotation.NonNull ControllerDelegateService controllerDelegateService,
                                         @androidx.annotation.NonNull CommandPacketBuilder cmdWrapper) {
        // The dependencies are checked in parameter order. The first null one stops construction
        // with an IllegalArgumentException naming that parameter, and the fields are assigned only
        // after all six checks pass, so none is left null.
        if (localGatewayControllerDelegate == null) {
            throw new IllegalArgumentException("localGatewayControllerDelegate is marked non-null but is null");
        }
        if (localTokenManager == null) {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (gatewayManageControllerDelegate == null) {
            throw new IllegalArgumentException("gatewayManageControllerDelegate is marked non-null but is null");
        }
        if (controllerDelegateService == null) {
            throw new IllegalArgumentException("controllerDelegateService is marked non-null but is null");
        }
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.gatewayControllerDelegate = localGatewayControllerDelegate;
        this.localTokenManager = localTokenManager;
        this.baseSharedPreferences = baseSharedPreferences;
        this.gatewayManageDelegate = gatewayManageControllerDelegate;
        this.controllerDelegateService = controllerDelegateService;
        this.cmdWrapper = cmdWrapper;
    }

    // Static join point parts for the woven aspects, one per advised method.
    private static void initJoinPoints() {
        // The source name and class tie these join points to this type. Each makeSJP records a
        // method-execution kind and a signature whose colon-separated parameter types and names,
        // empty exception list and void return type are what getSignature later gives to
        // shouldHandle. The parameter types must therefore match the real public methods.
        Factory factory = new Factory("LocalGatewayControllerService.java", LocalGatewayControllerService.class);
        judgeLocalNetworkPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "judgeLocalNetwork",
                "unnamed.LocalGatewayControllerService",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 89);
        loginGatewayPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "loginGateway",
                "unnamed.LocalGatewayControllerService",
                "com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam:com.huawei.netopen.mobile.sdk.Callback",
                "loginGatewayParam:callback", "", "void"), 96);
        isLocalLoginPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isLocalLogin",
                "unnamed.LocalGatewayControllerService",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "mac:callback", "", "void"), 104);
        checkGatewayPasswordPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkGatewayPassword",
                "unnamed.LocalGatewayControllerService",
                "com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordParam:com.huawei.netopen.mobile.sdk.Callback",
                "checkGatewayPasswordParam:callback", "", "void"), 162);
        modifyGatewayPasswordPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "modifyGatewayPassword",
                "unnamed.LocalGatewayControllerService",
                "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ModifyGatewayPasswordParam:com.huawei.netopen.mobile.sdk.Callback",
                "deviceId:modifyGatewayPasswordParam:callback", "", "void"), 171);
        logoutGatewayPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "logoutGateway",
                "unnamed.LocalGatewayControllerService",
                "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 179);
        triggerRegisterPlatformPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "triggerRegisterPlatform",
                "unnamed.LocalGatewayControllerService",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 187);
        checkNfcParamPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkNfcParam",
                "unnamed.LocalGatewayControllerService",
                "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback",
                "deviceId:randomNum:callback", "", "void"), 218);
        getRefreshTokenPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getRefreshToken",
                "unnamed.LocalGatewayControllerService",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 224);
        refreshAccessTokenPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "refreshAccessToken",
                "unnamed.LocalGatewayControllerService",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 231);
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void judgeLocalNetwork(String gatewaySN, Callback<LocalNetworkInfo> callback) {
        // The service is passed as both the this object and the target, and the arguments are
        // recorded in order. The quiet-failure handler later scans them through getArgs() to find
        // the Callback.
        JoinPoint joinPoint = Factory.makeJP(judgeLocalNetworkPart, this, this, gatewaySN, callback);
        // The aspect instance is fetched on every call and passed in explicitly. The same join
        // point object is passed twice, the second time cast to ProceedingJoinPoint, which the
        // around helper uses for signature and argument lookups.
        aroundJudgeLocalNetwork(this, gatewaySN, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The initialization check runs first and inside the around helper's try block. Anything it
     * throws therefore goes through the same quiet-failure handling as a failure in the delegate.
     */
    private static final void runJudgeLocalNetwork(LocalGatewayControllerService localGatewayControllerService,
                                                   String gatewaySN, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        localGatewayControllerService.gatewayControllerDelegate.judgeLocalNetwork(
                gatewaySN, callback, localGatewayControllerService.controllerDelegateService);
    }

    /**
     * Always returns null because the advised methods are void. If shouldHandle rejects the
     * Throwable for this method signature, it is logged at debug level and rethrown to the caller.
     * If shouldHandle accepts it, it is logged as an error and handed to handleCallback once for
     * each argument that is a Callback. A null callback is skipped, because null is not an
     * instance of Callback.
     */
    private static final Object aroundJudgeLocalNetwork(LocalGatewayControllerService localGatewayControllerService,
                                                        String gatewaySN, Callback callback, JoinPoint joinPoint,
                                                        FailedInQuietAspect failedInQuietAspect,
                                                        ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            runJudgeLocalNetwork(localGatewayControllerService, gatewaySN, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug(
                        "Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object obj : args) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void loginGateway(LoginGatewayParam loginGatewayParam, Callback<LoginGatewayResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(loginGatewayPart, this, this, loginGatewayParam, callback);
        aroundLoginGateway(this, loginGatewayParam, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Forwards to the delegate's saved-account login variant. The initialization check still runs
     * first.
     */
    private static final void runLoginGateway(LocalGatewayControllerService localGatewayControllerService,
                                              LoginGatewayParam loginGatewayParam, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        localGatewayControllerService.gatewayControllerDelegate.loginGatewayWithSavedAccount(
                loginGatewayParam, callback, localGatewayControllerService.controllerDelegateService);
    }

    /**
     * Catches and routes failures the same way as aroundJudgeLocalNetwork. Only the run helper
     * called and the signature found through the join point differ.
     */
    private static final Object aroundLoginGateway(LocalGatewayControllerService localGatewayControllerService,
                                                   LoginGatewayParam loginGatewayParam, Callback callback,
                                                   JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect,
                                                   ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            runLoginGateway(localGatewayControllerService, loginGatewayParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug(
                        "Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object obj : args) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * The MAC is the key for the stored local login info. The callback gets the result either
     * directly, on an early failure in the run helper, or later through LoginCallback.
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void isLocalLogin(String mac, Callback<LoginGatewayResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(isLocalLoginPart, this, this, mac, callback);
        aroundIsLocalLogin(this, mac, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Restores a stored local login for the given MAC. It checks that the stored token exists and
     * is not too old, switches the app into local-login state, and then starts a CPU query whose
     * outcome LoginCallback turns into success or rollback.
     */
    private static final void runIsLocalLogin(LocalGatewayControllerService localGatewayControllerService,
                                              String mac, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // The MAC and the stored token go into one array, so a single emptiness check rejects
        // either value when it is missing.
        Object[] values = new Object[2];
        values[0] = mac;
        // The entity is read once here, and the same object is later handed to LoginCallback for
        // its account name.
        LocalInfoEntity entity = localGatewayControllerService.localTokenManager.getLocalInfo(mac);
        String localToken = entity.getLocalToken();
        values[1] = localToken;
        // If either value is empty there is no usable stored login. This is reported as error code
        // -10 and no stored state is changed.
        if (HttpConnector.isAnyEmptyValue(values)) {
            callback.exception(new ActionException("-10"));
            return;
        }
        // The age is the current time minus the stored timestamp, in milliseconds, compared with
        // the period in seconds times 1000. For example, with a timestamp of 1,000,000 and a
        // period of "60", the login stays valid until the clock passes 1,060,000.
        String period = entity.getPeriod();
        // Token validity period in seconds, three days when none is stored.
        if (System.currentTimeMillis() - entity.getTimeStamp() > SdkStringUtils.parseLongOrDefault(period, 259200L) * 1000L) {
            // An expired entry is deleted before -10 is reported. A later call then finds no
            // stored token and fails at the emptiness check.
            localGatewayControllerService.localTokenManager.removeLocalInfo(mac);
            callback.exception(new ActionException("-10"));
            return;
        }
        // A running session is stopped first, so the state changes below are made while no session
        // is active.
        if (SessionManager.isRunning()) {
            SessionManager.getInstance().stop();
        }
        // These three writes are made before the query starts. LoginCallback.exception undoes them
        // by removing the stored info, setting local login back to false and removing local_token.
        localGatewayControllerService.localTokenManager.resetLocalToken(mac);
        localGatewayControllerService.localTokenManager.setLocalLogin(true);
        localGatewayControllerService.baseSharedPreferences.setString("local_token", localToken);
        // LoginCallback does not read the CPU query's result. Only the query's success or failure
        // decides whether the login is committed or undone.
        localGatewayControllerService.gatewayManageDelegate.queryCpuPercent(
                mac, new LoginCallback(localGatewayControllerService, mac, entity, callback),
                localGatewayControllerService.controllerDelegateService);
    }

    /**
     * Wraps runIsLocalLogin. An exception thrown synchronously by that run helper, for example
     * from reading the entity, goes through shouldHandle like any other failure.
     */
    private static final Object aroundIsLocalLogin(LocalGatewayControllerService localGatewayControllerService,
                                                   String mac, Callback callback, JoinPoint joinPoint,
                                                   FailedInQuietAspect failedInQuietAspect,
                                                   ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            runIsLocalLogin(localGatewayControllerService, mac, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug(
                        "Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object obj : args) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void checkGatewayPassword(CheckGatewayPasswordParam checkGatewayPasswordParam, Callback<CheckGatewayPasswordResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(checkGatewayPasswordPart, this, this, checkGatewayPasswordParam, callback);
        aroundCheckGatewayPassword(this, checkGatewayPasswordParam, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Forwards the password check unchanged, with no argument checks here.
     */
    private static final void runCheckGatewayPassword(LocalGatewayControllerService localGatewayControllerService,
                                                      CheckGatewayPasswordParam checkGatewayPasswordParam,
                                                      Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        localGatewayControllerService.gatewayControllerDelegate.checkGatewayPassword(
                checkGatewayPasswordParam, callback, localGatewayControllerService.controllerDelegateService);
    }

    /**
     * The callback found among the join point arguments is the same one passed to the run helper,
     * so a handled failure goes to the caller of checkGatewayPassword.
     */
    private static final Object aroundCheckGatewayPassword(LocalGatewayControllerService localGatewayControllerService,
                                                           CheckGatewayPasswordParam checkGatewayPasswordParam,
                                                           Callback callback, JoinPoint joinPoint,
                                                           FailedInQuietAspect failedInQuietAspect,
                                                           ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            runCheckGatewayPassword(localGatewayControllerService, checkGatewayPasswordParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug(
                        "Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object obj : args) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void modifyGatewayPassword(String deviceId, ModifyGatewayPasswordParam modifyGatewayPasswordParam, Callback<ModifyGatewayPasswordResult> callback) {
        // Uses the Object[] form of makeJP because there are three arguments. The other methods
        // use the overloads that take one or two arguments directly.
        JoinPoint joinPoint = Factory.makeJP(modifyGatewayPasswordPart, this, this,
                new Object[]{deviceId, modifyGatewayPasswordParam, callback});
        aroundModifyGatewayPassword(this, deviceId, modifyGatewayPasswordParam, callback, joinPoint,
                FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Passes deviceId ahead of the parameter object, the same order as in its join point
     * signature.
     */
    private static final void runModifyGatewayPassword(LocalGatewayControllerService localGatewayControllerService,
                                                       String deviceId, ModifyGatewayPasswordParam modifyGatewayPasswordParam,
                                                       Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        localGatewayControllerService.gatewayControllerDelegate.modifyGatewayPassword(
                deviceId, modifyGatewayPasswordParam, callback, localGatewayControllerService.controllerDelegateService);
    }

    /**
     * The argument scan covers all three arguments, but only the callback passes the instanceof
     * check.
     */
    private static final Object aroundModifyGatewayPassword(LocalGatewayControllerService localGatewayControllerService,
                                                            String deviceId, ModifyGatewayPasswordParam modifyGatewayPasswordParam,
                                                            Callback callback, JoinPoint joinPoint,
                                                            FailedInQuietAspect failedInQuietAspect,
                                                            ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            runModifyGatewayPassword(localGatewayControllerService, deviceId, modifyGatewayPasswordParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug(
                        "Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object obj : args) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void logoutGateway(Callback<LogoutGatewayResult> callback) {
        // The join point holds only the callback, so that is the one argument the quiet-failure
        // handler can find.
        JoinPoint joinPoint = Factory.makeJP(logoutGatewayPart, this, this, callback);
        aroundLogoutGateway(this, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The only forwarding call that does not pass controllerDelegateService to the delegate.
     */
    private static final void runLogoutGateway(LocalGatewayControllerService localGatewayControllerService,
                                               Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        localGatewayControllerService.gatewayControllerDelegate.logoutGateway(callback);
    }

    /**
     * Same routing of failures as the other around helpers, keyed on the logoutGateway signature.
     */
    private static final Object aroundLogoutGateway(LocalGatewayControllerService localGatewayControllerService,
                                                    Callback callback, JoinPoint joinPoint,
                                                    FailedInQuietAspect failedInQuietAspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            runLogoutGateway(localGatewayControllerService, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug(
                        "Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object obj : args) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    @Override
    public String getName() {
        // Returns the fully qualified class name, the same string held in TAG.
        return LocalGatewayControllerService.class.getName();
    }

    @Override
    public String getDescription() {
        return "Local Gateway Controller Service";
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void triggerRegisterPlatform(String deviceId, Callback<TriggerRegisterPlatformResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(triggerRegisterPlatformPart, this, this, deviceId, callback);
        aroundTriggerRegisterPlatform(this, deviceId, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Unlike the delegated operations, this one builds and sends a TCP command to the gateway
     * itself.
     */
    private static final void runTriggerRegisterPlatform(LocalGatewayControllerService localGatewayControllerService,
                                                         String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // A blank deviceId is rejected with error code -5 before any token lookup or request is
        // made.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The command fields go into a separate JSON object, which is serialized to a string and
        // Base64-encoded into Parameter. Token sits in plain form beside it in the base request.
        JSONObject body = RequestBuilder.createBaseRequest();
        JSONObject parameter = new JSONObject();
        // A new sequence id is taken on every call.
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", "LOCAL_TRIGGER_REGISTER_PLATFORM");
        body.put("Parameter", Base64Utils.encode(parameter.toString()));
        // The token is read from the local token manager for this deviceId when the request is
        // built.
        body.put("Token", localGatewayControllerService.localTokenManager.getLocalToken(deviceId));
        // The request goes to the IP in the current local config, tagged with deviceId as the MAC
        // and with a name. The port is set on the next statement, not in the constructor.
        Request request = new Request(
                localGatewayControllerService.controllerDelegateService, Request.Method.TCP,
                localGatewayControllerService.controllerDelegateService.getLocalConfig().getGatewayIp(), body, callback)
                .withMac(deviceId).withName("triggerRegisterPlatform");
        request.withPort(27998);
        // The listener ignores the response content and reports success whenever it is invoked.
        // Request was also given the callback in its constructor; this code does not show how
        // errors reach it.
        request.setListener(response -> {
            TriggerRegisterPlatformResult triggerRegisterPlatformResult = new TriggerRegisterPlatformResult();
            triggerRegisterPlatformResult.setSuccess(true);
            callback.handle(triggerRegisterPlatformResult);
        });
        // Sending is the last step, so the port and the listener are already in place when the
        // request goes out.
        localGatewayControllerService.controllerDelegateService.sendRequest(request);
    }

    /**
     * Catches only what the build and send steps throw synchronously. Failures that arrive later
     * through the request do not pass through this handler.
     */
    private static final Object aroundTriggerRegisterPlatform(LocalGatewayControllerService localGatewayControllerService,
                                                              String deviceId, Callback callback, JoinPoint joinPoint,
                                                              FailedInQuietAspect failedInQuietAspect,
                                                              ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            runTriggerRegisterPlatform(localGatewayControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug(
                        "Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object obj : args) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void checkNfcParam(String deviceId, String randomNum, Callback<CheckGatewayPasswordResult> callback) {
        // Uses the Object[] form of makeJP for three arguments, as modifyGatewayPassword does.
        JoinPoint joinPoint = Factory.makeJP(checkNfcParamPart, this, this, new Object[]{deviceId, randomNum, callback});
        aroundCheckNfcParam(this, deviceId, randomNum, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Passes randomNum to the delegate unchanged, between deviceId and the callback.
     */
    private static final void runCheckNfcParam(LocalGatewayControllerService localGatewayControllerService,
                                               String deviceId, String randomNum, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        localGatewayControllerService.gatewayControllerDelegate.checkNfcParam(
                deviceId, randomNum, callback, localGatewayControllerService.controllerDelegateService);
    }

    /**
     * Same failure routing as the other around helpers, keyed on the checkNfcParam signature.
     */
    private static final Object aroundCheckNfcParam(LocalGatewayControllerService localGatewayControllerService,
                                                    String deviceId, String randomNum, Callback callback, JoinPoint joinPoint,
                                                    FailedInQuietAspect failedInQuietAspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            runCheckNfcParam(localGatewayControllerService, deviceId, randomNum, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug(
                        "Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object obj : args) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void getRefreshToken(String deviceId, @androidx.annotation.NonNull Callback<GetRefreshTokenResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(getRefreshTokenPart, this, this, deviceId, callback);
        aroundGetRefreshToken(this, deviceId, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void runGetRefreshToken(LocalGatewayControllerService localGatewayControllerService,
                                                 String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // This null check runs after the initialization check and inside the around helper's try
        // block, so its IllegalArgumentException goes through shouldHandle. If the exception is
        // handled, no Callback is found among the arguments, because the null one is not an
        // instance of Callback, and the caller gets no notification at all.
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        localGatewayControllerService.gatewayControllerDelegate.getRefreshToken(deviceId, callback, localGatewayControllerService.controllerDelegateService);
    }

    /**
     * Wraps runGetRefreshToken. A null callback reaches this catch block as described above.
     */
    private static final Object aroundGetRefreshToken(LocalGatewayControllerService localGatewayControllerService,
                                                      String deviceId, Callback callback, JoinPoint joinPoint,
                                                      FailedInQuietAspect failedInQuietAspect,
                                                      ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            runGetRefreshToken(localGatewayControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug(
                        "Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object obj : args) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void refreshAccessToken(String deviceId, @androidx.annotation.NonNull Callback<RefreshAccessTokenResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(refreshAccessTokenPart, this, this, deviceId, callback);
        aroundRefreshAccessToken(this, deviceId, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void runRefreshAccessToken(LocalGatewayControllerService localGatewayControllerService,
                                                    String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Same null check and the same consequence as in runGetRefreshToken: a handled
        // IllegalArgumentException notifies no one.
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        localGatewayControllerService.gatewayControllerDelegate.refreshAccessToken(deviceId, callback, localGatewayControllerService.controllerDelegateService);
    }

    /**
     * Same failure routing, keyed on the refreshAccessToken signature.
     */
    private static final Object aroundRefreshAccessToken(LocalGatewayControllerService localGatewayControllerService,
                                                         String deviceId, Callback callback, JoinPoint joinPoint,
                                                         FailedInQuietAspect failedInQuietAspect,
                                                         ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            runRefreshAccessToken(localGatewayControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug(
                        "Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object obj : args) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }
}
