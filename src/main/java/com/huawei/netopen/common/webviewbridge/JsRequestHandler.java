/*
 * Receives network responses for requests built by JsBridgeDelegate and turns them into callback
 * results. handleResponse first forwards a transport ActionException and rejects an empty or "{}"
 * body with "-6". It then parses the JSON. TCP responses go straight to processTransResult. Other
 * responses are checked through SdkUrlManager.getErrCode and, on "0", are routed by dispatchResult
 * according to the RequstType fixed at construction. processTransResult unwraps a Base64
 * return_Parameter and checks the inner Status, and handleResult shapes the final value by the
 * code kept in the request's retry-count field.
 */
package com.huawei.netopen.common.webviewbridge;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;

import unnamed.Base64Utils;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import dagger.assisted.AssistedInject;
import unnamed.JsonParser;
import dagger.assisted.Assisted;
import unnamed.ParamUtils;
import unnamed.ResponseWrapper;
import unnamed.SdkUrlManager;
import unnamed.SensitiveLogger;
import unnamed.StringUtils;

/**
 * 处理JS桥请求的响应结果
 *
 */
public class JsRequestHandler extends BaseDelegateService {

    private static final String TAG = "com.huawei.netopen.common.webviewbridge.a";

    /**
     * These keys hold a nested object whose type field decides whether filterExternalDevices keeps
     * a device.
     */
    private static final String ZIGBEE_HUB = "zigbeeHub";

    private static final String ZWAVE_HUB = "zwaveHub";

    /**
     * These values are compared with the retry-count field in handleResult. 13000 to 13004 trigger
     * device filtering, and 13011 returns the JSON as text.
     */
    private static final int REQUEST_CODE_13000 = 13000;

    private static final int REQUEST_CODE_13001 = 13001;

    private static final int REQUEST_CODE_13002 = 13002;

    private static final int REQUEST_CODE_13003 = 13003;

    private static final int REQUEST_CODE_13004 = 13004;

    private static final int REQUEST_CODE_13005 = 13005;

    private static final int REQUEST_CODE_13006 = 13006;

    private static final int REQUEST_CODE_13011 = 13011;

    /**
     * A Status equal to this value is reported by reportFailure under the generic code "-1".
     */
    private static final String DEFAULT_TYPE = "1";

    /**
     * Fixed for each handler. dispatchResult uses it to decide whether a successful response is
     * unwrapped.
     */
    private final JsBridgeDelegate.RequstType requestType;

    @AssistedInject
    protected JsRequestHandler(@Assisted JsBridgeDelegate.RequstType requestType) {
        this.requestType = requestType;
    }

    private void handleJsonResult(JSONObject response, Callback<String> callback) {
        // Delivers the JSON as a String, not as a JSONObject.
        callback.handle(response.toString());
    }

    private void reportFailure(Callback<?> callback, String lanStatus, String errorDesc, String defaultType) {
        // Example: a Status of "1" or an empty Status gives ActionException("-1", reason). A
        // Status of "5" gives ActionException("5", reason), so the server's code reaches the
        // caller.
        if (StringUtils.isNullOrEmpty(lanStatus) || defaultType.equals(lanStatus)) {
            callback.exception(new ActionException("-1", errorDesc));
        } else {
            callback.exception(new ActionException(lanStatus, errorDesc));
        }
    }

    private void dispatchResult(Request<?> request, Callback callback, JSONObject ret) throws JSONException {
        // TRANS results carry a second status inside return_Parameter, so they need one more check
        // before delivery.
        if (JsBridgeDelegate.RequstType.TRANS == this.requestType) {
            //翻译结果
            processTransResult(request, callback, ret);
        } else {
            //不需要翻译
            handleResult(request, ret, callback);
        }
    }

    private void processTransResult(Request<?> request, Callback callback, JSONObject ret) throws JSONException {
        try {
            // 非TCP请求的结果在return_Parameter中，需要先解码
            if (!Request.Method.TCP.equals(request.getMethod())) {
                ret = JsonParser.parse(Base64Utils.decodeToString(ParamUtils.getParameter(ret, "return_Parameter")));
            }
            SensitiveLogger.infoFormat(TAG, "[request_ServiceNumber]:: + %s [return_Parameter]::", String.valueOf(request.getRetryCount()));
            String status = ParamUtils.getParameter(ret, "Status");
            // Only an inner Status of "0" counts as success. Any other value goes to
            // reportFailure.
            if ("0".equals(status)) {
                this.handleResult(request, ret, callback);
            } else {
                this.reportFailure(callback, status, ParamUtils.getParameter(ret, "FailReason"), DEFAULT_TYPE);
            }
        } catch (JSONException exception) {
            SensitiveLogger.error(TAG, "processTransResult failed JSONException");
            // Bad inner JSON is reported as "-7", the same code handleResponse uses for its own
            // parse failures.
            callback.exception(new ActionException("-7"));
        }
    }

    public void handleResult(Request request, JSONObject ret, Callback callback) {
        // The retry-count field carries the code set by the request builder. For example, 13011
        // yields a String, and 13007 from applicationDoAction yields the JSONObject itself.
        int retryCount = request.getRetryCount();
        JSONArray jsonArray;
        switch (retryCount) {
            case REQUEST_CODE_13000:
                jsonArray = filterExternalDevices(ret);
                callback.handle(jsonArray);
                break;
            case REQUEST_CODE_13011:
                this.handleJsonResult(ret, callback);
                break;
            case REQUEST_CODE_13001:
            case REQUEST_CODE_13002:
            case REQUEST_CODE_13003:
            case REQUEST_CODE_13004:
                // 过滤设备列表
                jsonArray = filterExternalDevices(ret);
                callback.handle(jsonArray);
                break;
            default:
                callback.handle(ret);
                break;
        }
    }

    @Override
    public void handleResponse(Request<?> request, ResponseWrapper<?> wrapper) {
        String message = wrapper.getBody();
        SensitiveLogger.infoFormat(TAG, "[Response]::[ %s ]::", String.valueOf(request.getRetryCount()));
        Exception exception = wrapper.getException();
        Callback<?> callback = request.getCallback();
        // A transport ActionException is passed on unchanged and the body is ignored. Any other
        // exception in the wrapper is ignored, and the body is examined.
        if (exception instanceof ActionException) {
            callback.exception((ActionException) exception);
            return;
        }
        // An empty body or an empty JSON object means there is no result, reported as "-6".
        if (StringUtils.isNullOrEmpty(message) || "{}".equals(message)) {
            callback.exception(new ActionException("-6"));
            return;
        }
        try {
            JSONObject ret = JsonParser.parse(wrapper.getBody());
            // TCP 翻译结果
            if (Request.Method.TCP == request.getMethod()) {
                this.processTransResult(request, callback, ret);
                return;
            }
            // 处理非TCP请求结果
            String status = SdkUrlManager.getErrCode(ret);
            if ("0".equals(status)) {
                this.dispatchResult(request, callback, ret);
                return;
            }
            // A status of "167" with a return_Parameter key carries the real error inside. An
            // empty value gives "-4". Otherwise the decoded Status and FailReason go through
            // reportFailure, so an inner Status of "1" becomes "-1".
            if ("167".equals(status) && ret.containsKey("return_Parameter")) {
                String returnParameter = ParamUtils.getStringOrEmpty(ret, "return_Parameter");
                if (StringUtils.isNullOrEmpty(returnParameter)) {
                    callback.exception(new ActionException("-4"));
                } else {
                    JSONObject jsonObject = JsonParser.parse(Base64Utils.decodeToString(returnParameter));
                    this.reportFailure(callback, ParamUtils.getStringOrEmpty(jsonObject, "Status"),
                            ParamUtils.getStringOrEmpty(jsonObject, "FailReason"), DEFAULT_TYPE);
                }
                return;
            }
            // 其他错误, 上报错误码，错误描述
            String errorDesc = ParamUtils.getParameter(ret, "errDesc");
            callback.exception(new ActionException(status, errorDesc));
        } catch (Exception e) {
            // Any exception from parsing, decoding or the branches above, including one thrown
            // from a callback, ends as "-7".
            callback.exception(new ActionException("-7"));
        }

    }

    /**
     * Example: deviceList [{"zigbeeHub":{"type":"local"}}, {"zwaveHub":{"type":"external"}},
     * {"name":"x"}] yields the last two entries. A device with either hub key stays only if that
     * hub's type is "external", and a device with neither key is kept.
     */
    public JSONArray filterExternalDevices(JSONObject response) {
        JSONArray deviceList = ParamUtils.getArrayParameter(response, "deviceList");
        JSONArray arrayOperator = new JSONArray();

        int size = deviceList.size();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = null;
            try {
                // Entries that cannot be read as a JSON object are logged and skipped instead of
                // stopping the whole list.
                jsonObject = deviceList.getJSONObject(i);
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "JSONException in processResult ");
            }
            if (jsonObject == null) {
                continue;
            }

            // zigbeeHub的类型不是external的设备不展示
            boolean isHidden;
            isHidden = jsonObject.containsKey(ZIGBEE_HUB) && !"external".equals(
                    ParamUtils.getParameter(ParamUtils.getJSONObjectParameter(jsonObject, ZIGBEE_HUB), "type"));
            if (isHidden) {
                continue;
            }
            // zwaveHub的类型不是external的设备不展示
            isHidden = jsonObject.containsKey(ZWAVE_HUB) && !"external".equals(
                    ParamUtils.getParameter(ParamUtils.getJSONObjectParameter(jsonObject, ZWAVE_HUB), "type"));
            if (isHidden) {
                continue;
            }
            arrayOperator.add(jsonObject);
        }
        return arrayOperator;
    }
}
