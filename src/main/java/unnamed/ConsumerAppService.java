/*
 * Sends a mobile app's privacy-agreement, protocol-signature and account-closing requests to a
 * server and reports each outcome through a Callback. Every public method builds an AspectJ join
 * point from a static part that initJoinPoints sets at class load. It then hands that join point
 * to a static advice wrapper, which runs the matching do-method and sends in-scope exceptions to
 * the callback instead of throwing them. Each do-method runs the SDK-initialized check, validates
 * its input, builds query params and a JSON body, and sends the request through xcAdapter or the
 * inherited sendRequest. A listener then turns the reply into the callback's result type. The
 * signPrivacyStatement PUT is the one request answered through onRequestSuccess, which recognises
 * it by its retry count.
 */
package unnamed;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Keep;

import javax.inject.Inject;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CancelPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CommonSignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignatureStatusInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumerAppService extends BaseDelegateService implements ConsumerAppApi {
    /**
     * onRequestSuccess compares this with a request's retry count. doSignPrivacyStatement sets
     * that count to the same value, 3001, on its PUT, so that request is the one onRequestSuccess
     * answers through handleSignSuccess.
     */
    private static final int requestCode = 3001;

    /**
     * Each StaticPart field describes one public method and is set once by initJoinPoints. On
     * every call, the matching public method passes its field to Factory.makeJP to build a fresh
     * join point for that invocation.
     */
    private static JoinPoint.StaticPart signPrivacyStatementMethod;

    private static JoinPoint.StaticPart getCommonPrivacyStatementMethod;

    private static JoinPoint.StaticPart cancelSignatureByTypeMethod;

    /**
     * Belongs to the three-argument getCommonPrivacyStatement overload that takes a mac.
     * getCommonPrivacyStatementMethod belongs to the two-argument overload, so the two overloads
     * build join points with different signatures.
     */
    private static JoinPoint.StaticPart getCommonPrivacyStatementMacMethod;

    private static JoinPoint.StaticPart getPrivacyStatementMethod;

    private static JoinPoint.StaticPart consumerSignPrivacyStatementMethod;

    private static JoinPoint.StaticPart consumerCancelPrivacyStatementMethod;

    private static JoinPoint.StaticPart closingMethod;

    private static JoinPoint.StaticPart getSignatureStatusMethod;

    private static JoinPoint.StaticPart cancelWifiSenseCareSignatureMethod;

    private static JoinPoint.StaticPart savePrivacySignedStatusByTypeMethod;

    /**
     * Assigned in the static block after initJoinPoints. The nested listeners use it as the tag
     * when they log request errors.
     */
    private static final String LOG_TAG;

    /**
     * Sends every request of this class except the signPrivacyStatement PUT, which goes through
     * the inherited sendRequest. The constructor refuses a null value.
     */
    @NotNull
    private final XcAdapter xcAdapter;

    /**
     * Read only by doClosing, which asks it whether encryption is on, to add the encryption key to
     * the body, and to encrypt the password.
     */
    @NotNull
    private final UserWrapper userWrapper;

    static  {
        // Runs once when the class loads, before any instance exists, so every static part is set
        // before a public method passes it to Factory.makeJP.
        initJoinPoints();
        LOG_TAG = ConsumerAppService.class.getName();
    }

    @NotNull
    private Map<String, String> buildAccountParams() {
        Map<String, String> map = buildClientParams();
        AccountType accountType = ConfigManager.getCurrentConfig().getUserSdkCache().getCurrentUser().getAccountType();
        if (accountType != null)
            map.put("accountType", accountType.getValue());
        return map;
    }

    /**
     * Answers the privacy-agreement DELETE. The reply body is never read: any reply the transport
     * reports as success becomes a CancelPrivacyStatementResult with success set to true. Errors
     * are logged under LOG_TAG and passed to the callback unchanged.
     */
    private static class CancelPrivacyStatementListener implements Response.Listener<JSONObject> {
        private final Callback<CancelPrivacyStatementResult> callback;

        public CancelPrivacyStatementListener(Callback<CancelPrivacyStatementResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.error(ConsumerAppService.LOG_TAG, exception.toString());
            this.callback.exception(exception);
        }

        @Override
        public void onSuccess(JSONObject response) {
            // The result is held as a BaseResult, so the raw Callback cast is what lets it reach
            // handle on a callback typed for CancelPrivacyStatementResult.
            BaseResult baseResult = new CancelPrivacyStatementResult();
            baseResult.setSuccess(true);
            ((Callback) this.callback).handle(baseResult);
        }
    }

    /**
     * Answers the consumerSignPrivacyStatement POST the same way CancelPrivacyStatementListener
     * answers the cancel. It ignores the body and reports a SignedStatementResult with success set
     * whenever the transport succeeds.
     */
    private static class SignedStatementListener implements Response.Listener<JSONObject> {
        private final Callback<SignedStatementResult> callback;

        public SignedStatementListener(Callback<SignedStatementResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.error(ConsumerAppService.LOG_TAG, exception.toString());
            this.callback.exception(exception);
        }

        @Override
        public void onSuccess(JSONObject response) {
            BaseResult baseResult = new SignedStatementResult();
            baseResult.setSuccess(true);
            ((Callback) this.callback).handle(baseResult);
        }
    }

    /**
     * Unlike the two listeners above, it passes the whole JSON reply to the
     * SignedPrivacyStatementInfo constructor, so reading the fields is left to that class. Errors
     * are logged and forwarded.
     */
    private static class SignedPrivacyStatementListener implements Response.Listener<JSONObject> {
        private final Callback<SignedPrivacyStatementInfo> callback;

        public SignedPrivacyStatementListener(Callback<SignedPrivacyStatementInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.error(ConsumerAppService.LOG_TAG, exception.toString());
            this.callback.exception(exception);
        }

        @Override
        public void onSuccess(JSONObject response) {
            SignedPrivacyStatementInfo signedPrivacyStatementInfo = new SignedPrivacyStatementInfo(response);
            this.callback.handle(signedPrivacyStatementInfo);
        }
    }

    /**
     * Serves both getCommonPrivacyStatement overloads, because the two-argument one ends in the
     * three-argument request. The whole reply is handed to the CommonSignPrivacyStatementResult
     * constructor.
     */
    private static class CommonSignPrivacyStatementListener implements Response.Listener<JSONObject> {
        private final Callback<CommonSignPrivacyStatementResult> callback;

        public CommonSignPrivacyStatementListener(Callback<CommonSignPrivacyStatementResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.error(ConsumerAppService.LOG_TAG, exception.toString());
            this.callback.exception(exception);
        }

        @Override
        public void onSuccess(JSONObject response) {
            CommonSignPrivacyStatementResult commonSignPrivacyStatementResult = new CommonSignPrivacyStatementResult(response);
            this.callback.handle(commonSignPrivacyStatementResult);
        }
    }

    /**
     * Shared by cancelSignatureByType and cancelWifiSenseCareSignature, which send the same DELETE
     * with different protocol types. On success it reports a plain BaseResult marked successful
     * without reading the reply. On error it logs the full throwable, not just its text.
     */
    private static class CancelWifiSenseSignatureListener implements Response.Listener<JSONObject> {
        private final Callback<BaseResult> callback;

        public CancelWifiSenseSignatureListener(Callback<BaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorWithThrowable(ConsumerAppService.LOG_TAG, "CancelWifiSenseSignatureListener error", exception);
            this.callback.exception(exception);
        }

        @Override
        public void onSuccess(JSONObject response) {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            this.callback.handle(baseResult);
        }
    }

    /**
     * Used by closing. It is a raw listener, so the reply arrives as Object and is ignored. Any
     * success becomes new BaseResult(true). Errors go to the callback without being logged here.
     */
    private static class CancelSignatureListener implements Response.Listener {
        private final Callback<BaseResult> callback;

        public CancelSignatureListener(Callback<BaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException exception) {
            this.callback.exception(exception);
        }

        @Override
        public void onSuccess(Object result) {
            this.callback.handle(new BaseResult(true));
        }
    }

    /**
     * The two-argument overload. Its body, doGetCommonPrivacyStatement, calls the public
     * three-argument overload with an empty mac, so one call passes through two join points and
     * two advice wrappers. The appVersion emptiness check happens only in the inner call.
     */
    @Override
    @Traced
    @Intercepted
    public void getCommonPrivacyStatement(String appVersion, Callback<CommonSignPrivacyStatementResult> callback) {
        // The join point records this object as both this and target, plus the arguments in order.
        // The advice later reads the arguments back through getArgs to find which of them are
        // callbacks.
        JoinPoint joinPoint = Factory.makeJP(getCommonPrivacyStatementMethod, this, this, appVersion, callback);
        getCommonPrivacyStatementAdvice(this, appVersion, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reads the "protocolList" parameter from the reply and parses it as an array of
     * SignatureStatusInfo. The resulting list is handed to the callback as is, with no check for
     * an empty or missing list.
     */
    private static class GetSignatureStatusListener implements Response.Listener<JSONObject> {
        private final Callback<List<SignatureStatusInfo>> callback;

        public GetSignatureStatusListener(Callback<List<SignatureStatusInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorWithThrowable(ConsumerAppService.LOG_TAG, "GetSignatureStatusListener error", exception);
            this.callback.exception(exception);
        }

        @Override
        public void onSuccess(JSONObject response) {
            List<SignatureStatusInfo> list = JsonParser.parseArray(ParamUtils.getParameter(response, "protocolList"), SignatureStatusInfo.class);
            this.callback.handle(list);
        }
    }

    /**
     * Unlike the other listeners, a reply the transport accepts can still be reported as
     * unsuccessful. Success depends on the errCode field of the body. Errors are logged with their
     * code and message before being forwarded.
     */
    private static class SavePrivacySignedStatusListener implements Response.Listener<JSONObject> {
        private final Callback<BaseResult> callback;

        public SavePrivacySignedStatusListener(Callback<BaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorFormat(ConsumerAppService.LOG_TAG, "SavePrivacySignedStatusListener error, %s -- %s", new Object[] { exception.getErrorCode(), exception.getErrorMessage() });
            this.callback.exception(exception);
        }

        @Override
        public void onSuccess(JSONObject response) {
            BaseResult baseResult = new BaseResult();
            // For example, a body with errCode "0" gives success true. A body with errCode "1"
            // gives false, and it still reaches handle rather than exception, so callers must
            // check isSuccess.
            baseResult.setSuccess("0".equals(ParamUtils.getStringOrEmpty(response, "errCode")));
            this.callback.handle(baseResult);
        }
    }

    /**
     * Removes the expand-protocol signature whose type the caller names.
     * cancelWifiSenseCareSignature sends the same DELETE with the type fixed.
     */
    @Override
    @Traced
    @Intercepted
    public void cancelSignatureByType(String privacyType, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(cancelSignatureByTypeMethod, this, this, privacyType, callback);
        cancelSignatureByTypeAdvice(this, privacyType, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @Traced
    @Intercepted
    public void cancelWifiSenseCareSignature(Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(cancelWifiSenseCareSignatureMethod, this, this, callback);
        cancelWifiSenseCareSignatureAdvice(this, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The explicit null checks make a missing dependency fail at construction with
     * IllegalArgumentException, rather than later when a request method first touches the field.
     */
    @Inject
    @Keep
    public ConsumerAppService(@NotNull XcAdapter xcAdapter, @NotNull UserWrapper userWrapper) {
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (userWrapper == null) {
            throw new IllegalArgumentException("userWrapper is marked non-null but is null");
        }
        this.xcAdapter = xcAdapter;
        this.userWrapper = userWrapper;
    }

    private Map<String, String> buildClientParams() {
        // A new HashMap is built on each call, so callers can add their own keys without touching
        // other requests. clientId and token are read from the inherited baseSharedPreferences at
        // call time, not cached.
        Map<String, String> clientParams = new HashMap<>();
        clientParams.put("clientId", baseSharedPreferences.getString2("clientId"));
        clientParams.put("token", baseSharedPreferences.getString2("token"));
        return clientParams;
    }

    // Woven FailedInQuietAspect advice: in-scope exceptions are passed to the callback arguments instead of being thrown.
    private static final Object cancelSignatureByTypeAdvice(ConsumerAppService service, String privacyType, Callback<BaseResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Every advice wrapper in this class has this shape. It runs the do-method with the
        // proceeding join point and returns null when that completes. On any throwable, it asks
        // shouldHandle whether the throwable is in scope for this method's signature.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doCancelSignatureByType(service, privacyType, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            // An in-scope throwable is logged and then swallowed once it has been passed to every
            // Callback argument. Anything else is rethrown to the public method's caller.
            boolean bool = FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable);
            if (bool) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                // The arguments are scanned by type rather than by position. Here they are
                // privacyType and callback, so only the callback receives the throwable.
                Object[] args = proceedingJoinPoint.getArgs();
                int i = args.length;
                byte b = 0;
                while (b < i) {
                    Object object = args[b];
                    if (object instanceof Callback)
                        FailedInQuietAspect.handleCallback(aspect, throwable, object);
                    b++;
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
            throw throwable;
        }
    }

    /**
     * Wraps one protocol entry in a one-element list. For example, type "A" and version "1" give
     * {"expandProtocolList":[{"signedVersion":"1","signedProtocolType":"A"}]}.
     */
    private JSONObject buildExpandProtocolJson(String protocolType, String signedVersion) {
        JSONArray protocolList = new JSONArray();
        JSONObject protocol = new JSONObject();
        protocol.put("signedVersion", signedVersion);
        protocol.put("signedProtocolType", protocolType);
        protocolList.add(protocol);
        JSONObject body = new JSONObject();
        body.put("expandProtocolList", protocolList);
        return body;
    }

    private static final Object cancelWifiSenseCareSignatureAdvice(ConsumerAppService service, Callback<BaseResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The callback is the only argument here, so when the throwable is in scope the scan below
        // hands it to that callback.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doCancelWifiSenseCareSignature(service, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            boolean bool = FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable);
            if (bool) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int i = args.length;
                byte b = 0;
                while (b < i) {
                    Object object = args[b];
                    if (object instanceof Callback)
                        FailedInQuietAspect.handleCallback(aspect, throwable, object);
                    b++;
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
            throw throwable;
        }
    }

    private static final Object closingAdvice(ConsumerAppService service, String password, Callback<BaseResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments are password and callback. The password is a String, so the type scan
        // below passes an in-scope throwable only to the callback.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doClosing(service, password, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            boolean bool = FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable);
            if (bool) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int i = args.length;
                byte b = 0;
                while (b < i) {
                    Object object = args[b];
                    if (object instanceof Callback)
                        FailedInQuietAspect.handleCallback(aspect, throwable, object);
                    b++;
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
            throw throwable;
        }
    }

    private static final Object consumerSignPrivacyStatementAdvice(ConsumerAppService service, String version, Callback<SignedStatementResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Wraps doConsumerSignPrivacyStatement. The version's emptiness check inside it reports
        // through the callback directly and returns normally, so that path never reaches this
        // catch.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doConsumerSignPrivacyStatement(service, version, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            boolean bool = FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable);
            if (bool) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int i = args.length;
                byte b = 0;
                while (b < i) {
                    Object object = args[b];
                    if (object instanceof Callback)
                        FailedInQuietAspect.handleCallback(aspect, throwable, object);
                    b++;
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
            throw throwable;
        }
    }

    private static final Object consumerCancelPrivacyStatementAdvice(ConsumerAppService service, Callback<CancelPrivacyStatementResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Wraps doConsumerCancelPrivacyStatement, whose only argument is the callback. Any
        // in-scope throwable from the SDK check or from sending therefore ends up there.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doConsumerCancelPrivacyStatement(service, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            boolean bool = FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable);
            if (bool) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int i = args.length;
                byte b = 0;
                while (b < i) {
                    Object object = args[b];
                    if (object instanceof Callback)
                        FailedInQuietAspect.handleCallback(aspect, throwable, object);
                    b++;
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
            throw throwable;
        }
    }

    /**
     * The three-argument overload. Its arguments go to makeJP as an explicit Object array, and it
     * uses getCommonPrivacyStatementMacMethod so the advice sees the three-parameter signature.
     */
    @Override
    @Traced
    @Intercepted
    public void getCommonPrivacyStatement(String appVersion, String mac, Callback<CommonSignPrivacyStatementResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(getCommonPrivacyStatementMacMethod, this, this, new Object[] { appVersion, mac, callback });
        getCommonPrivacyStatementByVersionAdvice(this, appVersion, mac, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object getPrivacyStatementAdvice(ConsumerAppService service, String appVersion, Callback<SignedPrivacyStatementInfo> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Wraps doGetPrivacyStatement. An empty appVersion is reported through the callback
        // without throwing, so the catch only sees failures from the SDK check or from sending.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetPrivacyStatement(service, appVersion, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            boolean bool = FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable);
            if (bool) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int i = args.length;
                byte b = 0;
                while (b < i) {
                    Object object = args[b];
                    if (object instanceof Callback)
                        FailedInQuietAspect.handleCallback(aspect, throwable, object);
                    b++;
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
            throw throwable;
        }
    }

    /**
     * Reached only from onRequestSuccess. It reports success without reading the reply, which
     * onRequestSuccess receives but does not pass on.
     */
    private void handleSignSuccess(Callback<SignPrivacyStatementResult> callback) {
        SignPrivacyStatementResult signPrivacyStatementResult = new SignPrivacyStatementResult();
        signPrivacyStatementResult.setSuccess(true);
        callback.handle(signPrivacyStatementResult);
    }

    private static final Object getSignatureStatusAdvice(ConsumerAppService service, Callback<List<SignatureStatusInfo>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Wraps doGetSignatureStatus. Parsing happens later in the listener, outside this try, so
        // exceptions thrown while parsing are not caught here.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetSignatureStatus(service, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            boolean bool = FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable);
            if (bool) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int i = args.length;
                byte b = 0;
                while (b < i) {
                    Object object = args[b];
                    if (object instanceof Callback)
                        FailedInQuietAspect.handleCallback(aspect, throwable, object);
                    b++;
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
            throw throwable;
        }
    }

    /**
     * Closes the user account after a password check. The password goes into the DELETE body,
     * encrypted when the user wrapper has encryption enabled.
     */
    @Override
    @Traced
    @Intercepted
    public void closing(String password, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(closingMethod, this, this, password, callback);
        closingAdvice(this, password, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Withdraws the consumer privacy agreement with a DELETE on the agreement path. No input is
     * needed besides the callback.
     */
    @Override
    @Traced
    @Intercepted
    public void consumerCancelPrivacyStatement(Callback<CancelPrivacyStatementResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(consumerCancelPrivacyStatementMethod, this, this, callback);
        consumerCancelPrivacyStatementAdvice(this, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Signs the consumer privacy agreement for the given version with a POST on the same agreement
     * path that the cancel and get requests use.
     */
    @Override
    @Traced
    @Intercepted
    public void consumerSignPrivacyStatement(String version, Callback<SignedStatementResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(consumerSignPrivacyStatementMethod, this, this, version, callback);
        consumerSignPrivacyStatementAdvice(this, version, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object savePrivacySignedStatusAdvice(ConsumerAppService service, String privacyType, String privacyVersion, Callback<BaseResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only wrapper here that scans the arguments with a for-each loop. With three
        // arguments (type, version, callback), only the last is passed the throwable.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSavePrivacySignedStatus(service, privacyType, privacyVersion, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            boolean bool = FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable);
            if (bool) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                for (Object obj : proceedingJoinPoint.getArgs()) {
                    if (obj instanceof Callback)
                        FailedInQuietAspect.handleCallback(aspect, throwable, obj);
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
            throw throwable;
        }
    }

    private static final Object signPrivacyStatementAdvice(ConsumerAppService service, String statementVersion, Callback<SignPrivacyStatementResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Wraps doSignPrivacyStatement. A successful send returns here at once; the success result
        // comes later through onRequestSuccess.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSignPrivacyStatement(service, statementVersion, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            boolean bool = FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable);
            if (bool) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int i = args.length;
                byte b = 0;
                while (b < i) {
                    Object object = args[b];
                    if (object instanceof Callback)
                        FailedInQuietAspect.handleCallback(aspect, throwable, object);
                    b++;
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
            throw throwable;
        }
    }

    /**
     * Fetches the list of signed expand protocols. The result arrives through
     * GetSignatureStatusListener as a list.
     */
    @Override
    @Traced
    @Intercepted
    public void getSignatureStatus(Callback<List<SignatureStatusInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(getSignatureStatusMethod, this, this, callback);
        getSignatureStatusAdvice(this, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Records that a privacy of the given type and version was signed, as one entry of an
     * expand-protocol POST body.
     */
    @Override
    @Traced
    @Intercepted
    public void savePrivacySignedStatusByType(String privacyType, String privacyVersion, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(savePrivacySignedStatusByTypeMethod, this, this, new Object[] { privacyType, privacyVersion, callback });
        savePrivacySignedStatusAdvice(this, privacyType, privacyVersion, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doCancelSignatureByType(ConsumerAppService service, String privacyType, Callback<BaseResult> callback, JoinPoint joinPoint) {
        // Sends a DELETE to the expand-protocol path. The type travels as the signedProtocolType
        // query param next to clientId and token, and the body is empty. privacyType is put into
        // the params as given, without an emptiness check.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        Map<String, String> map = service.buildClientParams();
        map.put("signedProtocolType", privacyType);
        service.xcAdapter.sendRequestWithParams(map, "rest/app/consumer/v1/expand/protocol", HttpMethod.DELETE, new JSONObject(), new CancelWifiSenseSignatureListener(callback));
    }

    private static final void doCancelWifiSenseCareSignature(ConsumerAppService service, Callback<BaseResult> callback, JoinPoint joinPoint) {
        // The same DELETE as doCancelSignatureByType, with signedProtocolType fixed to
        // "WifisenseCareAgree" instead of taken from the caller.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        Map<String, String> map = service.buildClientParams();
        map.put("signedProtocolType", "WifisenseCareAgree");
        service.xcAdapter.sendRequestWithParams(map, "rest/app/consumer/v1/expand/protocol", HttpMethod.DELETE, new JSONObject(), new CancelWifiSenseSignatureListener(callback));
    }

    private static final void doClosing(ConsumerAppService service, String password, Callback<BaseResult> callback, JoinPoint joinPoint) {
        // The SDK check runs before the password check, so with an uninitialized SDK the password
        // is never examined.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // An empty password is answered at once with ActionException "-5", and nothing is sent.
        // The method returns normally, so the advice's catch is not involved.
        if (StringUtil.isEmpty(password)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Map<String, String> map = service.buildAccountParams();
        JSONObject body = new JSONObject();
        // The encryption flag is read once. It decides both whether the key is added to the body
        // and whether the password below is encrypted, so the two always agree within one request.
        boolean bool = service.userWrapper.isEncryptionEnabled();
        if (bool)
            service.userWrapper.putEncryptionKey(body);
        body.put("type", "PWD");
        body.put("password", bool ? service.userWrapper.encryptPassword(password, true) : password);
        // Uses buildAccountParams rather than buildClientParams, so accountType is sent when the
        // current user has one.
        service.xcAdapter.sendRequestWithParams(map, "rest/app/consumer/v1/user", HttpMethod.DELETE, body, new CancelSignatureListener(callback));
    }

    private static final void doConsumerCancelPrivacyStatement(ConsumerAppService service, Callback<CancelPrivacyStatementResult> callback, JoinPoint joinPoint) {
        // Uses sendRequest, not sendRequestWithParams, so no clientId or token params are added
        // here. The DELETE body is an empty JSON object.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.xcAdapter.sendRequest("rest/app/consumer/v1/privacy/agreement", HttpMethod.DELETE, new JSONObject(), new CancelPrivacyStatementListener(callback));
    }

    private static final void doConsumerSignPrivacyStatement(ConsumerAppService service, String version, Callback<SignedStatementResult> callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // An empty version gets ActionException "-5" and nothing is sent. Otherwise the body comes
        // from VersionJson.versionJson and is POSTed to the agreement path.
        if (StringUtil.isEmpty(version)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = VersionJson.versionJson(version);
        service.xcAdapter.sendRequest("rest/app/consumer/v1/privacy/agreement", HttpMethod.POST, body, new SignedStatementListener(callback));
    }

    private static final void doGetCommonPrivacyStatement(ConsumerAppService service, String appVersion, Callback<CommonSignPrivacyStatementResult> callback, JoinPoint joinPoint) {
        // Runs its own SDK check and then calls the public three-argument overload with an empty
        // mac. That overload builds a new join point, so the check runs once more there.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.getCommonPrivacyStatement(appVersion, "", callback);
    }

    private static final void doGetCommonPrivacyStatementByVersion(ConsumerAppService service, String appVersion, String mac, Callback<CommonSignPrivacyStatementResult> callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Only appVersion is required. mac is passed to VersionJson.appJson unchecked, which lets
        // the two-argument overload pass an empty one.
        if (StringUtil.isEmpty(appVersion)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = VersionJson.appJson(appVersion, mac);
        service.xcAdapter.sendRequest("rest/app/consumer/v1/privacy/common-agreement", HttpMethod.GET, body, new CommonSignPrivacyStatementListener(callback));
    }

    private static final void doGetPrivacyStatement(ConsumerAppService service, String appVersion, Callback<SignedPrivacyStatementInfo> callback, JoinPoint joinPoint) {
        // An empty appVersion gets ActionException "-5". Otherwise it sends a GET to the same
        // agreement path that the sign POST and cancel DELETE use, with an appJson body built with
        // an empty mac.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (StringUtil.isEmpty(appVersion)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = VersionJson.appJson(appVersion, "");
        service.xcAdapter.sendRequest("rest/app/consumer/v1/privacy/agreement", HttpMethod.GET, body, new SignedPrivacyStatementListener(callback));
    }

    private static final void doGetSignatureStatus(ConsumerAppService service, Callback<List<SignatureStatusInfo>> callback, JoinPoint joinPoint) {
        // A GET to the expand-protocol path with an empty body and no client params, unlike the
        // DELETE and POST on that path, which send clientId and token.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.xcAdapter.sendRequest("rest/app/consumer/v1/expand/protocol", HttpMethod.GET, new JSONObject(), new GetSignatureStatusListener(callback));
    }

    private static final void doSavePrivacySignedStatus(ConsumerAppService service, String privacyType, String privacyVersion, Callback<BaseResult> callback, JoinPoint joinPoint) {
        // POSTs to the expand-protocol path with client params, and with a body from
        // buildExpandProtocolJson holding one type and version entry.
        // SavePrivacySignedStatusListener judges the outcome by errCode.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        Map<String, String> map = service.buildClientParams();
        JSONObject body = service.buildExpandProtocolJson(privacyType, privacyVersion);
        service.xcAdapter.sendRequestWithParams(map, "rest/app/consumer/v1/expand/protocol", HttpMethod.POST, body, new SavePrivacySignedStatusListener(callback));
    }

    private static final void doSignPrivacyStatement(ConsumerAppService service, String statementVersion, Callback<SignPrivacyStatementResult> callback, JoinPoint joinPoint) {
        // An empty statementVersion gets ActionException "-5" and nothing is sent.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (StringUtil.isEmpty(statementVersion)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = VersionJson.statementJson(statementVersion);
        // The only request sent through the inherited sendRequest. The Request carries this
        // service and the raw callback, and its retry count is set to 3001, which matches
        // requestCode. onRequestSuccess uses that count to recognise this PUT and answer it
        // through handleSignSuccess.
        service.sendRequest(new Request<>(service, Request.Method.PUT, "rest/app/consumer/v1/user/privacy-agreement", body, callback).withRetryCount(3001));
    }

    // Builds the AspectJ join point static parts for the woven public methods.
    private static void initJoinPoints() {
        // Each static part records modifier "1" (Modifier.PUBLIC), the method name, the declaring
        // type, and the parameter types and names joined by colons. The parameter lists must match
        // the public overloads so that the getSignature calls in the advice describe the method
        // actually called.
        Factory factory = new Factory("ConsumerAppService.java", ConsumerAppService.class);
        signPrivacyStatementMethod = factory.makeSJP("method-execution", factory.makeMethodSig("1", "signPrivacyStatement", "unnamed.ConsumerAppService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "statementVersion:callback", "", "void"), 82);
        getCommonPrivacyStatementMethod = factory.makeSJP("method-execution",factory.makeMethodSig("1","getCommonPrivacyStatement","unnamed.ConsumerAppService","java.lang.String:com.huawei.netopen.mobile.sdk.Callback","appVersion:callback","","void"),97);
        cancelSignatureByTypeMethod = factory.makeSJP("method-execution",factory.makeMethodSig("1","cancelSignatureByType","unnamed.ConsumerAppService","java.lang.String:com.huawei.netopen.mobile.sdk.Callback","privacyType:callback","","void"),202);
        getCommonPrivacyStatementMacMethod = factory.makeSJP("method-execution",factory.makeMethodSig("1","getCommonPrivacyStatement","unnamed.ConsumerAppService","java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback","appVersion:mac:callback","","void"),105);
        getPrivacyStatementMethod = factory.makeSJP("method-execution",factory.makeMethodSig("1","getPrivacyStatement","unnamed.ConsumerAppService","java.lang.String:com.huawei.netopen.mobile.sdk.Callback","appVersion:callback","","void"),118);
        consumerSignPrivacyStatementMethod = factory.makeSJP("method-execution",factory.makeMethodSig("1","consumerSignPrivacyStatement","unnamed.ConsumerAppService","java.lang.String:com.huawei.netopen.mobile.sdk.Callback","version:callback","","void"),131);
        consumerCancelPrivacyStatementMethod = factory.makeSJP("method-execution",factory.makeMethodSig("1","consumerCancelPrivacyStatement","unnamed.ConsumerAppService","com.huawei.netopen.mobile.sdk.Callback","callback","","void"),145);
        closingMethod = factory.makeSJP("method-execution",factory.makeMethodSig("1","closing","unnamed.ConsumerAppService","java.lang.String:com.huawei.netopen.mobile.sdk.Callback","pass:callback","","void"),153);
        getSignatureStatusMethod = factory.makeSJP("method-execution",factory.makeMethodSig("1","getSignatureStatus","unnamed.ConsumerAppService","com.huawei.netopen.mobile.sdk.Callback","callback","","void"),174);
        cancelWifiSenseCareSignatureMethod = factory.makeSJP("method-execution",factory.makeMethodSig("1","cancelWifiSenseCareSignature","unnamed.ConsumerAppService","com.huawei.netopen.mobile.sdk.Callback","callback","","void"),182);
        savePrivacySignedStatusByTypeMethod = factory.makeSJP("method-execution",factory.makeMethodSig("1","savePrivacySignedStatusByType","unnamed.ConsumerAppService","java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback","privacyType:privacyVersion:callback","","void"),192);
    }

    @Override
    public String getDescription() {
        return "Consumer App Service.";
    }

    @Override
    public String getName() {
        // Returns the fully qualified class name, "unnamed.ConsumerAppService".
        return ConsumerAppService.class.getName();
    }

    /**
     * Acts only when the request's retry count equals requestCode, which is the case for the
     * signPrivacyStatement PUT. The reply is ignored, and the callback is treated as a
     * SignPrivacyStatementResult callback. Any other request reaching here is left unanswered by
     * this method.
     */
    public void onRequestSuccess(Request request, JSONObject response, Callback callback) {
        if (requestCode == request.getRetryCount())
            handleSignSuccess(callback);
    }

    /**
     * Reads the signed privacy agreement for an app version. The reply is handed to
     * SignedPrivacyStatementInfo whole.
     */
    @Override
    @Traced
    @Intercepted
    public void getPrivacyStatement(String appVersion, Callback<SignedPrivacyStatementInfo> callback) {
        JoinPoint joinPoint = Factory.makeJP(getPrivacyStatementMethod, this, this, appVersion, callback);
        getPrivacyStatementAdvice(this, appVersion, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Signs the user privacy agreement for a statement version. A successful send does not answer
     * the callback; that happens in onRequestSuccess.
     */
    @Override
    @Traced
    @Intercepted
    public void signPrivacyStatement(String statementVersion, Callback<SignPrivacyStatementResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(signPrivacyStatementMethod, this, this, statementVersion, callback);
        signPrivacyStatementAdvice(this, statementVersion, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object getCommonPrivacyStatementAdvice(ConsumerAppService service, String appVersion, Callback<CommonSignPrivacyStatementResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Outer wrapper of the two-argument overload. Because doGetCommonPrivacyStatement calls
        // the public three-argument method, the inner wrapper usually catches a failure first.
        // This catch sees only throwables the inner wrapper rethrows, or those from its own SDK
        // check.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetCommonPrivacyStatement(service, appVersion, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            boolean bool = FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable);
            if (bool) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int i = args.length;
                byte b = 0;
                while (b < i) {
                    Object object = args[b];
                    if (object instanceof Callback)
                        FailedInQuietAspect.handleCallback(aspect, throwable, object);
                    b++;
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
            throw throwable;
        }
    }

    private static final Object getCommonPrivacyStatementByVersionAdvice(ConsumerAppService service, String appVersion, String mac, Callback<CommonSignPrivacyStatementResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Inner wrapper for both getCommonPrivacyStatement overloads. The arguments are
        // appVersion, mac and callback, so an in-scope throwable reaches only the callback.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetCommonPrivacyStatementByVersion(service, appVersion, mac, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            boolean bool = FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable);
            if (bool) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int i = args.length;
                byte b = 0;
                while (b < i) {
                    Object object = args[b];
                    if (object instanceof Callback)
                        FailedInQuietAspect.handleCallback(aspect, throwable, object);
                    b++;
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
            throw throwable;
        }
    }
}
