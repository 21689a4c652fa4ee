/*
 * Handles consumer device acceleration strategies (read and update by MAC) and user feedback
 * (list, detail, evaluate) by sending REST requests whose results reach a Callback. Each public
 * method builds an AspectJ join point from a static part and hands it to a matching *WithAspect
 * wrapper. The wrapper runs the do* body inside a try/catch. The do* body first runs the
 * SDK-initialized check, then validates input, and either reports ActionException("-5") to the
 * callback or builds a JSON body and Request and passes it to sendRequest. The static parts are
 * shared by every call and are filled once by the static initializer before any public method can
 * use them.
 */
package unnamed;

import androidx.annotation.Keep;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccStrategy;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

import java.util.List;
import java.util.Objects;

public abstract class SystemService extends BaseSystemService implements ConsumerService {
    /**
     * Each of these static parts is null until initPointcuts runs in the static initializer, and
     * is only read afterwards, by makeJP in the matching public method.
     */
    private static JoinPoint.StaticPart GET_ACC_STRATEGY_STATE_POINTCUT;
    private static JoinPoint.StaticPart SET_CONSUMER_ACC_STRATEGY_POINTCUT;
    private static JoinPoint.StaticPart GET_USER_FEEDBACKS_POINTCUT;
    private static JoinPoint.StaticPart EVALUATE_POINTCUT;
    private static JoinPoint.StaticPart GET_FEEDBACK_DETAIL_POINTCUT;

    @Keep
    public SystemService() {
    }

    /**
     * Builds the body through paramBuilder and POSTs it to the evaluate path; the Request carries
     * the callback, so the outcome reaches the caller through it. Within this class it is reached
     * only from doEvaluate, after evaluateParam and its evaluate type have been checked for null.
     */
    protected void evaluateRequest(EvaluateParam param, Callback<EvaluateResult> callback) {
        JSONObject msgBody = paramBuilder.buildEvaluateParams(param);
        Request<EvaluateResult> evaluateRequest = new Request<>(this,
                Request.Method.POST, "rest/app/1.0/feedback/action/evaluate", msgBody, callback);
        // Every request in this class passes its own distinct value to withRetryCount before it
        // goes to sendRequest.
        sendRequest(evaluateRequest.withRetryCount(15006));

    }


    /**
     * Sends a GET with a JSON body built by paramBuilder; doGetFeedbackDetail calls it only once
     * the feedback ID is non-empty.
     */
    protected void getFeedbackDetailRequest(GetFeedbackDetailParam param, Callback<UserFeedback> callback) {
        JSONObject msgBody = paramBuilder.buildFeedbackDetailParams(param);
        Request<UserFeedback> getFeedbackDetailRequest = new Request<>(this, Request.Method.GET,
                "rest/app/1.0/feedback/feedback-detail", msgBody, callback);
        sendRequest(getFeedbackDetailRequest.withRetryCount(15007));
    }


    /**
     * Same shape as the detail request but for the feedback list; doGetUserFeedbacks calls it only
     * when the query type is non-null.
     */
    protected void getUserFeedbacksRequest(GetFeedbackParam param, Callback<GetUserFeedbacksResult> callback) {
        JSONObject msgBody = paramBuilder.buildFeedbackListParams(param);
        Request<GetUserFeedbacksResult> getUserFeedbacksRequest = new Request<>(this, Request.Method.GET,
                "rest/app/1.0/feedback/feedback-list", msgBody, callback);
        sendRequest(getUserFeedbacksRequest.withRetryCount(15005));

    }

    /**
     * The annotations are not resolved at runtime here; their effect is spelled out inline. makeJP
     * records this as both this and target plus the arguments, and the wrapper later reads the
     * callback back out of those recorded arguments, so the callback must be among them.
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void evaluate(EvaluateParam evaluateParam, Callback<EvaluateResult> callback) {
        // The two-argument makeJP overload matches evaluate's two parameters; the cast lets the
        // wrapper use the join point as a ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(EVALUATE_POINTCUT, this, this, evaluateParam, callback);
        evaluateWithAspect(this, evaluateParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void getAccStrategyState(String mac, Callback<List<DeviceAccState>> callback) {
        // Records mac and callback as the join point arguments, so a caught exception can still
        // find the callback.
        JoinPoint joinPoint = Factory.makeJP(GET_ACC_STRATEGY_STATE_POINTCUT, this, this, mac, callback);
        getAccStrategyStateWithAspect(this, mac, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void getFeedbackDetail(GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> callback) {
        // Same pattern as evaluate, with getFeedbackDetailParam and callback as the recorded
        // arguments.
        JoinPoint joinPoint = Factory.makeJP(GET_FEEDBACK_DETAIL_POINTCUT, this, this, getFeedbackDetailParam, callback);
        getFeedbackDetailWithAspect(this, getFeedbackDetailParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void getFeedbacks(GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> callback) {
        // Uses the static part described as getUserFeedbacks, and the wrapper of that name, for
        // this getFeedbacks entry point.
        JoinPoint joinPoint = Factory.makeJP(GET_USER_FEEDBACKS_POINTCUT, this, this, getFeedbackParam, callback);
        getUserFeedbacksWithAspect(this, getFeedbackParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void setConsumerAccStrategy(String mac, List<DeviceAccStrategy> deviceAccStrategies, Callback<BaseResult> callback) {
        // With three arguments, the Object[] form of makeJP is used instead of a fixed-arity
        // overload.
        JoinPoint joinPoint = Factory.makeJP(SET_CONSUMER_ACC_STRATEGY_POINTCUT, this, this, new Object[]{mac, deviceAccStrategies, callback});
        setConsumerAccStrategyWithAspect(this, mac, deviceAccStrategies, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The initialization check comes first, so anything it throws reaches the wrapper's catch
     * before validation runs. A null param or a null evaluate type yields ActionException("-5") on
     * the callback and no request is sent. The callback itself is not null-checked; a null
     * callback makes the call throw, and the wrapper's catch receives that.
     */
    private static final void doEvaluate(SystemService systemService, EvaluateParam evaluateParam, Callback<EvaluateResult> callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (Objects.isNull(evaluateParam) || Objects.isNull(evaluateParam.getEvaluateType())) {
            callback.exception(new ActionException("-5"));
        } else {
            systemService.evaluateRequest(evaluateParam, callback);
        }
    }

    // Runs the body; exceptions in scope are logged and passed to the callback arguments instead of thrown.
    private static final Object evaluateWithAspect(SystemService systemService, EvaluateParam evaluateParam, Callback<EvaluateResult> callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Logged on every call, whether or not the body fails.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            // Passes proceedingJoinPoint as the join point, so the initialization check and the
            // catch path see the same object and arguments.
            doEvaluate(systemService, evaluateParam, callback, proceedingJoinPoint);
        } catch (Throwable e) {
            Throwable th = e;
            MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();

            // shouldHandle decides from the aspect, the recorded method signature and the
            // throwable whether the failure is swallowed here or rethrown.
            boolean isInScope = FailedInQuietAspect.shouldHandle(failedInQuietAspect, methodSignature, th);
            if (isInScope) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
                Object[] args = proceedingJoinPoint.getArgs();
                // Every Callback among the recorded arguments is given the failure. For evaluate
                // the arguments are (evaluateParam, callback), so only the second matches and
                // handleCallback runs once.
                for (Object obj : args) {
                    if (obj instanceof Callback) {
                        Callback<EvaluateResult> method = (Callback<EvaluateResult>) obj;
                        FailedInQuietAspect.handleCallback(failedInQuietAspect, th, method);
                    }
                }
                // The null return is ignored, since every public method here is void.
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
            // An exception that is not in scope propagates unchanged to whoever called the public
            // method.
            throw e;
        }
        return null;
    }

    /**
     * An empty or null mac (per StringUtil.isEmpty) gets "-5". Otherwise the body is just {"mac":
     * mac}, sent as a GET to the acc-strategy path that doSetConsumerAccStrategy updates with PUT.
     */
    private static final void doGetAccStrategyState(SystemService systemService, String mac, Callback<List<DeviceAccState>> callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (StringUtil.isEmpty(mac)) {
            callback.exception(new ActionException("-5"));
        } else {
            JSONObject params = new JSONObject();
            params.put("mac", mac);
            Request<List<DeviceAccState>> getAccStrategyStateRequest = new Request<>(systemService, Request.Method.GET,
                    "rest/home-network/consumer/app/v1/device-inventory/acc-strategy", params, callback);
            // Nothing is returned; the device states arrive through the callback the Request
            // holds.
            systemService.sendRequest(getAccStrategyStateRequest.withRetryCount(15010));
        }
    }

    /**
     * Identical catch logic to evaluateWithAspect; the callback is treated as Callback<?> because
     * handleCallback does not depend on the result type.
     */
    private static final Object getAccStrategyStateWithAspect(SystemService systemService, String mac, Callback<List<DeviceAccState>> callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetAccStrategyState(systemService, mac, callback, proceedingJoinPoint);
        } catch (Throwable e) {
            Throwable th = e;
            MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
            boolean isInScope = FailedInQuietAspect.shouldHandle(failedInQuietAspect, methodSignature, th);
            if (isInScope) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
                Object[] args = proceedingJoinPoint.getArgs();
                for (Object obj : args) {
                    if (obj instanceof Callback) {
                        Callback<?> method = (Callback<?>) obj;
                        FailedInQuietAspect.handleCallback(failedInQuietAspect, th, method);
                    }
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
            throw e;
        }
        return null;
    }

    /**
     * Rejects a null param and a null or empty feedback ID with "-5"; only then is the detail
     * request sent.
     */
    private static final void doGetFeedbackDetail(SystemService systemService, GetFeedbackDetailParam param, Callback<UserFeedback> callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (Objects.isNull(param) || StringUtil.isEmpty(param.getFeedbackId())) {
            callback.exception(new ActionException("-5"));
        } else {
            systemService.getFeedbackDetailRequest(param, callback);
        }
    }

    /**
     * Wraps doGetFeedbackDetail with the same swallow-or-rethrow rule as the other wrappers.
     */
    private static final Object getFeedbackDetailWithAspect(SystemService systemService, GetFeedbackDetailParam param, Callback<UserFeedback> callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetFeedbackDetail(systemService, param, callback, proceedingJoinPoint);
        } catch (Throwable e) {
            Throwable th = e;
            MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
            boolean isInScope = FailedInQuietAspect.shouldHandle(failedInQuietAspect, methodSignature, th);
            if (isInScope) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
                Object[] args = proceedingJoinPoint.getArgs();
                for (Object obj : args) {
                    if (obj instanceof Callback) {
                        Callback<?> method = (Callback<?>) obj;
                        FailedInQuietAspect.handleCallback(failedInQuietAspect, th, method);
                    }
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
            throw e;
        }
        return null;
    }

    /**
     * Uses an early return instead of else. A null param or null query type stops here with "-5"
     * after one callback call.
     */
    private static final void doGetUserFeedbacks(SystemService systemService, GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (Objects.isNull(getFeedbackParam) || Objects.isNull(getFeedbackParam.getQueryType())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        systemService.getUserFeedbacksRequest(getFeedbackParam, callback);
    }

    /**
     * Wraps doGetUserFeedbacks; an in-scope failure reaches the callback taken from
     * getFeedbackParam and callback.
     */
    private static final Object getUserFeedbacksWithAspect(SystemService systemService, GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetUserFeedbacks(systemService, getFeedbackParam, callback, proceedingJoinPoint);
        } catch (Throwable e) {
            Throwable th = e;
            MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
            boolean isInScope = FailedInQuietAspect.shouldHandle(failedInQuietAspect, methodSignature, th);
            if (isInScope) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
                Object[] args = proceedingJoinPoint.getArgs();
                for (Object obj : args) {
                    if (obj instanceof Callback) {
                        Callback<?> method = (Callback<?>) obj;
                        FailedInQuietAspect.handleCallback(failedInQuietAspect, th, method);
                    }
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
            throw e;
        }
        return null;
    }

    static {
        // The static parts must exist before any public method runs, because each one passes its
        // static part to Factory.makeJoinPoint; this initializer is what fills them.
        initPointcuts();
    }

    // Static join point descriptions of the advised public methods.
    private static void initPointcuts() {
        // Every static part is built from this one Factory, tied to this class and a source file
        // name.
        Factory joinPointFactory = new Factory("SystemService.java", SystemService.class);

        // Each static part is a method-execution with a declaring type, colon-separated parameter
        // types and names, no declared exceptions, and a void return. This description is what
        // getSignature returns in a wrapper's catch path and what shouldHandle inspects.
        GET_ACC_STRATEGY_STATE_POINTCUT = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1",
                "getAccStrategyState", "unnamed.SystemService",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "mac:callback",
                "", "void"), 47);

        // Lists three parameter types and names, matching setConsumerAccStrategy's mac, list and
        // callback.
        SET_CONSUMER_ACC_STRATEGY_POINTCUT = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1",
                "setConsumerAccStrategy", "unnamed.SystemService",
                "java.lang.String:java.util.List:com.huawei.netopen.mobile.sdk.Callback",
                "mac:deviceAccStrategies:callback", "", "void"), 63);

        // Describes a method named getUserFeedbacks taking GetFeedbackParam and Callback.
        GET_USER_FEEDBACKS_POINTCUT = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1",
                "getUserFeedbacks", "unnamed.SystemService",
                "com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam:com.huawei.netopen.mobile.sdk.Callback",
                "getFeedbackParam:callback", "", "void"), 81);

        // Describes evaluate with its EvaluateParam and Callback parameters.
        EVALUATE_POINTCUT = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "evaluate",
                "unnamed.SystemService",
                "com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam:com.huawei.netopen.mobile.sdk.Callback",
                "evaluateParam:callback", "", "void"), 106);
        // Describes getFeedbackDetail; it is the last static part, assigned before the initializer
        // returns.
        GET_FEEDBACK_DETAIL_POINTCUT = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1",
                "getFeedbackDetail", "unnamed.SystemService",
                "com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam:com.huawei.netopen.mobile.sdk.Callback",
                "getFeedbackDetailParam:callback", "", "void"), 130);
    }

    /**
     * Validation covers both mac and the strategy list through isAnyEmptyValue, and a failure
     * sends "-5" with no request. Otherwise the body is {"mac": mac, "accStrategyList": [...]} and
     * is sent as a PUT to the same path that doGetAccStrategyState reads with GET.
     */
    private static final void doSetConsumerAccStrategy(SystemService systemService, String mac, List<DeviceAccStrategy> deviceAccStrategies, Callback<BaseResult> callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Created before validation, so on invalid input this object is simply discarded.
        JSONObject msgBody = new JSONObject();
        if (HttpConnector.isAnyEmptyValue(mac, deviceAccStrategies)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Serializing the list with fastjson2 and parsing it back turns the DeviceAccStrategy
        // objects into a JSON tree of their serialized properties before they are placed in the
        // body.
        Object deviceAccStrategiesObj = JsonParser.parseArray(com.alibaba.fastjson2.JSON.toJSONString(deviceAccStrategies));
        // If parsing gives null, an empty JSONArray is used instead, so accStrategyList is always
        // present in the body.
        if (Objects.isNull(deviceAccStrategiesObj)) {
            deviceAccStrategiesObj = new JSONArray();
        }

        msgBody.put("mac", mac);
        msgBody.put("accStrategyList", deviceAccStrategiesObj);

        Request<BaseResult> baseResultRequest = new Request<>(systemService, Request.Method.PUT,
                "rest/home-network/consumer/app/v1/device-inventory/acc-strategy", msgBody, callback);
        // The result is a BaseResult delivered through the callback; the method itself returns
        // nothing.
        systemService.sendRequest(baseResultRequest.withRetryCount(15011));
    }

    /**
     * Same wrapper pattern, with the aspect parameter named aspect; an in-scope failure reaches
     * the one Callback among mac, deviceAccStrategies and callback.
     */
    private static final Object setConsumerAccStrategyWithAspect(SystemService systemService, String mac, List<DeviceAccStrategy> deviceAccStrategies, Callback<BaseResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetConsumerAccStrategy(systemService, mac, deviceAccStrategies, callback, proceedingJoinPoint);
        } catch (Throwable e) {
            Throwable th = e;
            MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
            boolean isInScope = FailedInQuietAspect.shouldHandle(aspect, methodSignature, th);
            if (isInScope) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
                Object[] args = proceedingJoinPoint.getArgs();
                for (Object obj : args) {
                    if (obj instanceof Callback) {
                        Callback<?> method = (Callback<?>) obj;
                        FailedInQuietAspect.handleCallback(aspect, th, method);
                    }
                }
                return null;
            }
            SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
            throw e;
        }
        return null;
    }
}
