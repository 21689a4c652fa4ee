/*
 * A client for three acceleration queries. Each sends a GET through the injected XcAdapter with a
 * JSON body keyed by dataType and value, and turns the reply into a Callback result through its
 * own listener. The two per-device queries follow a fixed path: the public method builds a
 * JoinPoint from a static part prepared in the static initializer. A wrapper then runs the request
 * body inside a catch-all that either hands the throwable to the Callback arguments through
 * FailedInQuietAspect or rethrows it. The request body checks SDK initialisation before it
 * validates input, while queryAccelerationProportion skips both the join point and the
 * initialisation check.
 */
package unnamed;

import androidx.annotation.NonNull;
import javax.inject.Inject;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo.OrderAppDetail;
import com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo.QueryAccelerationProportionParam;

import java.util.Collections;
import java.util.List;

/**
 * VIP服务类 获取VIP用户加速状态
 */
public class VipAccelerationService implements AccelerationService {
    private static final String CODE_KEY = "code";

    private static final String SUCCESS_CODE = "0";

    private static final String DATA_TYPE_KEY = "dataType";

    private static final String VALUE_KEY = "value";

    private static final String TAG = VipAccelerationService.class.getSimpleName();

    @NonNull
    private final XcAdapter xcAdapter;

    @Inject
    public VipAccelerationService(@NonNull XcAdapter xcAdapter) {
        // This explicit check enforces the @NonNull contract at runtime, because the annotation
        // alone does not.
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        this.xcAdapter = xcAdapter;
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void getVipAccelerationStatus(String deviceId, Callback<List<OrderAppDetail>> callback){
        // The join point records this as both the executing object and the target, with deviceId
        // and callback as arguments; the wrapper later finds the callback through getArgs.
        JoinPoint joinPoint = Factory.makeJP(vipStatusPointcut, this, this, deviceId, callback);
        aspectVipAccelerationStatus(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint)joinPoint);
    }
    /**
     * Set only by initJoinPoints from the static block.
     */
    private static JoinPoint.StaticPart vipStatusPointcut;

    /**
     * Builds both static parts once per class load. The method signatures passed here are what
     * pjp.getSignature returns to shouldHandle, so they must stay in step with the public methods'
     * names and parameters.
     */
    private static void initJoinPoints(){
        Factory factory = new Factory("VipAccelerationService.java",VipAccelerationService.class);
        vipStatusPointcut =  factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getVipAccelerationStatus",
                        "unnamed.VipAccelerationService",
                        "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 61);

        realTimeAppPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getRealTimeAccelerationApp",
                        "unnamed.VipAccelerationService",
                        "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 76);
    }

    static {
        // Runs when the class initialises, before any instance exists, so both static parts are
        // ready by the first public call.
        initJoinPoints();
    }

    /**
     * The caller discards the returned null.
     */
    private static final Object aspectVipAccelerationStatus(
            VipAccelerationService thisew, String deviceId, Callback<List<OrderAppDetail>> callback, JoinPoint joinPoint,
            FailedInQuietAspect aspect, ProceedingJoinPoint pjp) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        // Any throwable from the request body is caught here, including one from the
        // initialisation check; shouldHandle decides whether it is absorbed or rethrown.
        try {
            requestVipAccelerationStatus(thisew, deviceId, callback, pjp);
        } catch (Throwable t) {
            if (FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)pjp.getSignature(), t)) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", t);
                // Each argument that is a Callback, here only callback, is passed to
                // handleCallback with the throwable, and nothing propagates to the caller.
                for (Object o : pjp.getArgs()) {
                    if (o instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, t, o);
                    }
                }
            } else {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass().getName());
                // The rethrow compiles without a throws clause because the try body declares no
                // checked exceptions, so t can only be unchecked.
                throw t;
            }
        }
        return null;
    }

    // 请求vip状态的方法
    private static final void requestVipAccelerationStatus(VipAccelerationService thisew, String deviceId, Callback<List<OrderAppDetail>> callback, JoinPoint joinPoint){
        // sdk 初始化
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Validation runs only after the initialisation check returns; when isAnyEmptyValue
        // rejects deviceId, code -5 goes to the callback and no request is sent.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // For deviceId "dev1" the body is {"dataType":"gatewayMac","value":"dev1"}, so the device
        // id is sent in the gateway MAC field.
        JSONObject requestJson = new JSONObject();
        requestJson.put(DATA_TYPE_KEY, "gatewayMac");
        requestJson.put(VALUE_KEY, deviceId);

        thisew.xcAdapter.request(
                "rest/consumer/v1/vea/order", HttpMethod.GET,
                requestJson, new VipStatusListener(callback));
    }

    /**
     * vip加速状态回调处理类
     */
    private static class VipStatusListener implements Response.Listener<JSONObject> {
        @NonNull
        private final Callback<List<OrderAppDetail>> callback;

        public VipStatusListener(@NonNull Callback<List<OrderAppDetail>> callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is marked non-null but is null");
            }
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject responseJson) {
            // Any code other than the string "0" becomes an ActionException carrying that code,
            // and the payload is never read.
            String code = ParamUtils.getStringOrEmpty(responseJson, CODE_KEY);
            if (!TextUtils.equals(code, SUCCESS_CODE)) {
                callback.exception(new ActionException(code));
                return;
            }
            try {
                // The list is nested two levels deep: ApplicationCapabilities is read as a string
                // and parsed as a JSON object, then that object's orderAppDetail field is read as
                // a string and parsed as an array of OrderAppDetail.
                List<OrderAppDetail> orderAppDetail = JsonParser.parseArray(
                        ParamUtils.getStringOrEmpty(JsonParser.parseObject
                                        (ParamUtils.getStringOrEmpty(responseJson, "ApplicationCapabilities")),
                                "orderAppDetail"), OrderAppDetail.class);

                callback.handle(orderAppDetail);
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "parse OrderAppDetail JSONException");
                callback.handle(Collections.emptyList());
            }
        }

        @Override
        public void onError(ActionException exception) {
            // Failures the adapter reports are logged and forwarded to the callback unchanged.
            SensitiveLogger.errorWithThrowable(TAG, "getVipAccelerationStatus failed", exception);
            callback.exception(exception);
        }
    }

    @Override
    @FailedInQuiet
    @SdkInitialized
    public void getRealTimeAccelerationApp(String deviceId, Callback<List<OrderAppDetail>> callback){
        JoinPoint joinPoint = Factory.makeJP(realTimeAppPointcut, this, this, deviceId, callback);
        aspectRealTimeAcceleration(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint)joinPoint);
    }
    /**
     * Declared after the static block but without an initializer, so the value assigned by
     * initJoinPoints survives; an initializer here would overwrite it, because static initialisers
     * run in textual order.
     */
    private static JoinPoint.StaticPart realTimeAppPointcut;

    /**
     * Uses the same catch-and-dispatch logic as aspectVipAccelerationStatus, applied to the
     * real-time request.
     */
    private static final Object aspectRealTimeAcceleration(
            VipAccelerationService thisew, String deviceId,
            Callback<List<OrderAppDetail>> callback, JoinPoint joinPoint,
            FailedInQuietAspect aspect, ProceedingJoinPoint pjp) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            requestRealTimeAccelerationApp(thisew, deviceId, callback, pjp);
        } catch (Throwable t) {
            if (FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)pjp.getSignature(), t)) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", t);
                for (Object o : pjp.getArgs()) {
                    if (o instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, t, o);
                    }
                }
            } else {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass().getName());
                throw t;
            }
        }
        return null;
    }

    private static final void requestRealTimeAccelerationApp(VipAccelerationService thisew, String deviceId,
                                                            Callback<List<OrderAppDetail>> callback, JoinPoint joinPoint){
        // sdk 初始化
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Uses the same -5 rejection and gatewayMac body as the VIP status request; only the path
        // and the listener differ.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestJson = new JSONObject();
        requestJson.put(DATA_TYPE_KEY, "gatewayMac");
        requestJson.put(VALUE_KEY, deviceId);

        thisew.xcAdapter.request(
                "rest/consumer/v1/vea/acc-user-app/real-time-status", HttpMethod.GET,
                requestJson, new RealTimeAppListener(callback));
    }

    private static class RealTimeAppListener implements Response.Listener<JSONObject> {
        @NonNull
        private final Callback<List<OrderAppDetail>> callback;

        public RealTimeAppListener(@NonNull Callback<List<OrderAppDetail>> callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is marked non-null but is null");
            }
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject responseJson) {
            String code = ParamUtils.getStringOrEmpty(responseJson, CODE_KEY);
            if (!TextUtils.equals(code, SUCCESS_CODE)) {
                callback.exception(new ActionException(code));
                return;
            }
            // Unlike VipStatusListener, this reads the data field directly as an array and does
            // not catch JSONException, so a malformed payload escapes onSuccess instead of
            // reaching the callback.
            List<OrderAppDetail> orderAppDetail = JsonParser
                    .parseArray(ParamUtils.getStringOrEmpty(responseJson, "data"), OrderAppDetail.class);
            callback.handle(orderAppDetail);
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorWithThrowable(TAG, "getRealTimeAccApp failed", exception);
            callback.exception(exception);
        }
    }

    @Override
    public void queryAccelerationProportion(QueryAccelerationProportionParam proportionParam,
                                            Callback<String> callback) {
        // This method has no join point, so it runs no SDK initialisation check and no
        // FailedInQuiet catch; a null param, or an empty data type or value, reports -5.
        if (proportionParam == null || HttpConnector
                .isAnyEmptyValue(proportionParam.getDataType(), proportionParam.getValue())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestJson = new JSONObject();
        // dataType is sent in its getValue() form; startTime and endTime are put as given, with no
        // check.
        requestJson.put(DATA_TYPE_KEY, proportionParam.getDataType().getValue());
        requestJson.put(VALUE_KEY, proportionParam.getValue());
        requestJson.put("startTime", proportionParam.getStartTime());
        requestJson.put("endTime", proportionParam.getEndTime());

        xcAdapter.request("rest/consumer/v1/vea/exceeding-user-proportion",
                HttpMethod.GET, requestJson, new ProportionListener(callback));
    }

    /**
     * get proportion callback listener
     */
    private static class ProportionListener implements Response.Listener<JSONObject> {
        private final Callback<String> callback;

        /**
         * Unlike the other listeners, this one does not check callback for null.
         */
        public ProportionListener(Callback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject responseJson) {
            // A null response reports -4. Otherwise no code field is checked, and the percent
            // string is passed on as is, or null when the key is absent.
            if (responseJson == null) {
                callback.exception(new ActionException("-4"));
                return;
            }
            callback.handle(responseJson.getString("percent"));
        }

        @Override
        public void onError(ActionException exception) {
            callback.exception(exception);
        }
    }

    @Override
    public String getName() {
        // Returns the simple class name, VipAccelerationService.
        return TAG;
    }

    @Override
    public String getDescription() {
        return "VIP Acceleration Service";
    }
}
