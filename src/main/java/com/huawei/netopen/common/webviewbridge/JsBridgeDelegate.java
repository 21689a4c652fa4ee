/*
 * Turns JSON-string parameters into SDK network requests. Each request method builds a Request
 * with a method, callback, path and body, asks RequestHandlerFactory for a new JsRequestHandler,
 * attaches it as the request's session and passes the request to that handler's sendRequest. The
 * handler later receives the response and completes the same callback. A numeric code stored in
 * the request's retry-count field tells JsRequestHandler.handleResult how to shape the result. The
 * RequstType chosen here decides whether the response is unwrapped from return_Parameter first.
 */
package com.huawei.netopen.common.webviewbridge;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import unnamed.CheckSdkInitialized;
import javax.inject.Inject;
import unnamed.JsonParser;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import unnamed.ParamUtils;
import unnamed.ScriptHandler;
import unnamed.SdkConfig;
import unnamed.SensitiveLogger;
import unnamed.StringUtils;
import unnamed.Traced;

@Keep
public class JsBridgeDelegate {
    /**
     * Used as the log tag when parsing the caller's input fails.
     */
    private static final String CLASS_NAME = JsBridgeDelegate.class.getName();

    /**
     * Passed to RequestHandlerFactory. JsRequestHandler treats TRANS results as wrapped, with a
     * Base64 return_Parameter holding Status and FailReason, and sends COMMON results straight to
     * handleResult.
     */
    protected enum RequstType {
        TRANS,
        COMMON
    }

    /**
     * Stored with setRetryCount and read back by JsRequestHandler.handleResult as a switch key.
     * 13007, 13015, 13016 and 13017 match none of its explicit cases, so these callbacks receive
     * the parsed JSONObject unchanged.
     */
    private static final int REQUEST_CODE_13007 = 13007;

    private static final int REQUEST_CODE_13015 = 13015;

    private static final int REQUEST_CODE_13016 = 13016;

    private static final int REQUEST_CODE_13017 = 13017;

    /**
     * Used both to read the caller's JSON and to write the request body, so input and output share
     * the key name.
     */
    private static final String DIMENSION_KEY = "dimension";

    private static final String DIMENSION_DEVICE_ID_KEY = "dimensionDeviceId";

    private static final String TEST_TYPE_KEY = "testType";

    /**
     * Volatile so that a value set on one thread is visible to getDeviceId on another. The request
     * methods here take their device ID as an argument and do not read this field.
     */
    private volatile String deviceId;

    @NonNull
    private final ScriptHandler deviceWrapper;

    @NonNull
    private final RequestHandlerFactory serviceFactory;

    @NonNull
    private final SdkConfig mobileSdkInitialCache;

    @Inject
    @Keep
    public JsBridgeDelegate(@NonNull ScriptHandler deviceWrapper, @NonNull RequestHandlerFactory jsBridgeDelegateServiceFactory, @NonNull SdkConfig mobileSDKInitialCache) {
        // Fails at construction rather than with a NullPointerException when the first request is
        // built.
        if (deviceWrapper == null) {
            throw new IllegalArgumentException("deviceWrapper is marked non-null but is null");
        }
        if (jsBridgeDelegateServiceFactory == null) {
            throw new IllegalArgumentException("jsBridgeDelegateServiceFactory is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        this.deviceWrapper = deviceWrapper;
        this.serviceFactory = jsBridgeDelegateServiceFactory;
        this.mobileSdkInitialCache = mobileSDKInitialCache;
    }

    /**
     * 调用应用高级接口
     *
     * @param params     包含applicationName、serviceName和action的JSON字符串
     * @param parameters 操作参数
     * @param deviceId   设备ID
     * @param callback   结果回调
     */
    @Traced
    @CheckSdkInitialized
    public void applicationDoAction(String params, String parameters, String deviceId, Callback<JSONObject> callback) {
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        // Creates a new handler for each call. TRANS makes it decode the Base64 return_Parameter
        // and check the inner Status before delivering the result.
        BaseDelegateService session = serviceFactory.createHandler(RequstType.TRANS);
        request.setSession(session);
        request.setRetryCount(REQUEST_CODE_13007);
        JSONObject jsBridgeAction;
        try {
            JSONObject jsonObject = JsonParser.parse(params);
            String applicationName = ParamUtils.getParameter(jsonObject, "applicationName");
            String serviceName = ParamUtils.getParameter(jsonObject, "serviceName");
            String action = ParamUtils.getParameter(jsonObject, "action");
            // A null, empty or literal "undefined" argument becomes "{}", the text of an empty
            // JSONObject, so the script always receives a JSON object string.
            String actionParams = StringUtils.isNullOrEmpty(parameters) || "undefined".equals(parameters) ? new JSONObject().toString() : parameters;
            // 通过单板接口创建jsBridge动作
            jsBridgeAction = this.deviceWrapper
                    .callScript("applicationManager.doAction",
                            deviceId,
                            applicationName,
                            serviceName,
                            action,
                            actionParams);
        } catch (JSONException e) {
            // Parse failures end here with code "-5", and the request is never sent.
            SensitiveLogger.error(CLASS_NAME, "applicationDoAction is fail");
            callback.exception(new ActionException("-5"));
            return;
        }
        // The path comes from SdkConfig rather than a fixed REST path. The body is the JSON
        // returned by the script call above.
        request.setPath(mobileSdkInitialCache.getTransmissionPath());
        request.setBody(jsBridgeAction.toString());
        // The deviceId argument, not the stored field, identifies the target device.
        request.setDeviceId(deviceId);
        session.sendRequest(request);
    }

    @Keep
    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * 查询测速配置管理接口
     *
     * @param callback 结果回调
     */
    @Traced
    @CheckSdkInitialized
    public void querySegmentSpeedTestConfigManagement(Callback<JSONObject> callback) {
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        // With COMMON, the response goes to handleResult without unwrapping.
        final BaseDelegateService session = this.serviceFactory.createHandler(RequstType.COMMON);
        request.setSession(session);
        request.setRetryCount(REQUEST_CODE_13015);
        JSONObject param = new JSONObject();
        // AppType.GENERIC selects the consumer endpoint. Every other app type, including null,
        // selects the om endpoint.
        final boolean isForConsumer = AppType.GENERIC.equals(this.mobileSdkInitialCache.getAppType());
        request.setPath(
                isForConsumer
                        ? "rest/home-network/consumer/app/v1/speed-test/config-management"
                        : "rest/home-network/om/app/v1/speed-test/config-management"
        );
        // This query takes no parameters, so the body is always "{}".
        request.setBody(param.toString());
        session.sendRequest(request);
    }

    /**
     * 查询测速历史记录接口
     *
     * @param parameters 查询测速历史记录参数 {
     *                       mac mac地址
     *                       startDate 起始时间
     *                       endDate 结束时间
     *                       dimension 资源查询维度
     *                       dimensionDeviceId 当查询维度需要时，放置对应的资源id
     *                       limitCount 测速记录数
     *                       testOwner 请求体 testOwner
     *                       testType 报文首部 testType，为空时取0
     *                       offset 起始偏移量
     * }
     * @param callback   结果回调
     */
    @Traced
    @CheckSdkInitialized
    public void querySegmentSpeedTestHistoryRecord(String parameters, Callback<JSONObject> callback) {
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        final BaseDelegateService session = this.serviceFactory.createHandler(RequstType.COMMON);
        request.setSession(session);
        request.setRetryCount(REQUEST_CODE_13016);
        // Everything that parses or reads fields sits inside the try, so any JSONException stops
        // the method before the request is sent.
        JSONObject param = new JSONObject();
        try {
            // 查询参数
            JSONObject jsonObject = JsonParser.parse(parameters);
            String mac = ParamUtils.getParameter(jsonObject, "mac");
            String startDate = ParamUtils.getParameter(jsonObject, "startDate");
            String endDate = ParamUtils.getParameter(jsonObject, "endDate");
            String limitCount = ParamUtils.getParameter(jsonObject, "limitCount");
            String offset = ParamUtils.getParameter(jsonObject, "offset");
            String dimension = ParamUtils.getParameter(jsonObject, DIMENSION_KEY);
            String dimensionDeviceId = ParamUtils.getParameter(jsonObject, DIMENSION_DEVICE_ID_KEY);
            // 封装请求体
            param.put("mac", mac);
            // Some input names are renamed for the server: startDate becomes startTime, endDate
            // becomes endTime and limitCount becomes limit. mac, dimension, dimensionDeviceId,
            // offset and testOwner keep their names.
            param.put("startTime", startDate);
            param.put("endTime", endDate);
            param.put(DIMENSION_KEY, dimension);
            param.put(DIMENSION_DEVICE_ID_KEY, dimensionDeviceId);
            param.put("limit", limitCount);
            param.put("offset", offset);
            param.put("testOwner", ParamUtils.getParameter(jsonObject, "testOwner"));

            //封装请求头
            String testType = ParamUtils.getParameter(jsonObject, TEST_TYPE_KEY);
            // testType goes into a header, not the body. A missing or empty value becomes "0", so
            // {"testType":""} sends a testType header of 0.
            request.getHeader().put(TEST_TYPE_KEY, StringUtils.isNullOrEmpty(testType) ? "0" : testType);
        } catch (JSONException e) {
            // Uses the same "-5" failure path as applicationDoAction, and nothing is sent.
            SensitiveLogger.error(CLASS_NAME, "querySegmentSpeedTestHistoryRecord is fail");
            callback.exception(new ActionException("-5"));
            return;
        }
        // Uses the same endpoint choice as the config query: GENERIC selects consumer, anything
        // else selects om.
        final boolean isForConsumer = AppType.GENERIC.equals(this.mobileSdkInitialCache.getAppType());
        request.setPath(
                isForConsumer
                        ? "rest/home-network/consumer/app/v1/speed-test/record"
                        : "rest/home-network/om/app/v1/speed-test/record"
        );
        request.setBody(param.toString());
        session.sendRequest(request);
    }

    /**
     * 保存测速历史记录接口
     *
     * @param parameters 保存测速历史记录参数，JSON字符串，直接作为请求体
     * @param callback   结果回调
     */
    @Traced
    @CheckSdkInitialized
    public void saveSegmentSpeedTestRecord(String parameters, Callback<JSONObject> callback) {
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.PUT);
        request.setCallback(callback);
        final BaseDelegateService session = this.serviceFactory.createHandler(RequstType.COMMON);
        request.setSession(session);
        request.setRetryCount(REQUEST_CODE_13017);
        final boolean isForConsumer = AppType.GENERIC.equals(this.mobileSdkInitialCache.getAppType());
        request.setPath(
                isForConsumer
                        ? "rest/home-network/consumer/app/v1/speed-test/record"
                        : "rest/home-network/om/app/v1/speed-test/record"
        );
        // The caller's string is sent as-is without parsing, so unlike the other methods this one
        // has no "-5" path. A malformed body only shows up through the server response.
        request.setBody(parameters);
        session.sendRequest(request);
    }

    @Keep
    public void setDeviceId(String deviceId) {
        // Only stores the value for getDeviceId.
        this.deviceId = deviceId;
    }
}
