/*
 * Turns the raw response of a gateway request into either a delivery to the request's listener or
 * an ActionException on its callback. doResponse first screens transport exceptions and empty,
 * "{}" and "911" bodies, then handleResponse has parseResponse parse the body. parseResponse and
 * handleStatusPayload return null once they have dispatched a result or error themselves;
 * otherwise they return a JSON object whose Status handleResponse checks. Status "0" goes to
 * processResult and any other status goes to handleFailure, which maps known codes to errors. Any
 * exception thrown while handling reaches the callback as code -7.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import javax.inject.Inject;

/**
 * Controller委托服务层
 */
public class ControllerDelegateService extends BaseDelegateService {

    private static final String TAG = ControllerDelegateService.class.getName();

    @Keep
    @Inject
    public ControllerDelegateService() {
    }

    /**
     * Hands the parsed object to the request's listener; the callback is not used here, so a
     * request without a listener only produces an error log and its callback is never called.
     */
    @Override
    @Traced
    @Aspect2
    public void processResult(Request<?> request, JSONObject result, Callback<?> callback) {
        if (request.getListener() != null) {
            request.deliverToListener(request.getListener(), result);
            return;
        }
        SensitiveLogger.errorFormat(TAG, "No listener, failed to process result for request: %s",
                request.getPath());
    }

    @Override
    @Traced
    @Aspect2
    public void doResponse(Request request, ResponseWrapper responseWrapper) {
        Exception exception = responseWrapper.getException();
        Callback callback = request.getCallback();
        // A transport-level ActionException is passed to the callback unchanged, before the body
        // is looked at.
        if (exception instanceof ActionException) {
            callback.exception((ActionException) exception);
            return;
        }
        String response = responseWrapper.getBody();
        // An empty body and an empty JSON object both give code -6.
        if (SdkStringUtils.isEmpty(response) || "{}".equals(response)) {
            callback.exception(new ActionException("-6"));
            return;
        }
        // 收到 911 表示 ONT 不支持 SSL
        if ("911".equals(response)) {
            callback.exception(new ActionException("911", "baseService ONT not support SSL"));
            return;
        }
        try {
            handleResponse(response, request, callback);
        } catch (Exception e) {
            SensitiveLogger.errorWithThrowable(TAG, "doResponse fail", e);
            callback.exception(new ActionException("-7", e.getMessage()));
        }
    }

    private void handleResponse(String result, Request<?> request, Callback<?> callback) throws JSONException {
        // 获取json对象
        JSONObject jsonObj = parseResponse(request, result, callback);
        // Null means the callback or listener was already served while parsing, so nothing more is
        // done.
        if (jsonObj == null) {
            return;
        }

        // 检查错误码, 提示失败错误信息
        String status = ParamUtils.getParameter(jsonObj, "Status");
        if ("0".equals(status)) {
            processResult(request, jsonObj, callback);
        } else {
            handleFailure(callback, jsonObj, status, request);
        }
    }

    private void handleFailure(Callback<?> callback, JSONObject jsonObj, String status, Request<?> request) {
        // 触发认证流程
        String failReason = ParamUtils.getParameter(jsonObj, "FailReason");
        // A status 1 AUTH_FAILED posts "403" on the error bus instead of calling the callback, but
        // only while the bus reports pending and the retry count is neither 10001 nor 10002; in
        // any other case it falls through to the last branch and reaches the callback as code "1".
        if ("1".equals(status) && "AUTH_FAILED".equals(failReason) && !(request.getRetryCount() == 10001)
                && !(request.getRetryCount() == 10002)
                && ErrorMessageBus.isPending()) {
            ErrorMessageBus.post("403");
        } else if ("-160".equals(status)) {
            callback.exception(new ActionException("-160", failReason));
        }
        // 将 FailReason 毫秒数向上取整为秒
        else if ("-97".equals(status)) {
            String unlockTime = "0";
            try {
                // For example 1500 ms gives (1500 + 999) / 1000 = 2 and 1000 ms gives 1; a
                // non-numeric FailReason leaves the reported time at "0".
                int timeout = (Integer.parseInt(failReason) + 999) / 1000;
                unlockTime = String.valueOf(timeout);
            } catch (NumberFormatException e) {
                SensitiveLogger.errorWithThrowable(TAG, "checkPasswdKernel NumberFormatException", e);
            }
            callback.exception(new ActionException("-97", unlockTime));
        } else if ("-5".equals(status)) {
            callback.exception(new ActionException("-5",
                    "BLACKLIST_UPPER_LIMIT"));
        } else {
            callback.exception(new ActionException(status, failReason));
        }
    }

    /**
     * 解析响应。
     *
     * @param request Http请求
     * @param result JSON字符串
     * @param callback 调用服务接口的对象
     * @return JSONObject 待继续处理的json对象, 已处理时返回null
     */
    private JSONObject parseResponse(Request<?> request, String result, Callback<?> callback) throws JSONException {
        // TCP responses carry Status at the top level; on success the result is delivered here and
        // null is returned.
        if (Request.Method.TCP == request.getMethod()) {
            JSONObject jsonObj = JsonParser.parse(result);
            // On failure a non-numeric FailCode becomes -1; only the EPLUS app type reports it
            // straight to the callback, while other app types return the object so handleResponse
            // sends it through handleFailure by its Status.
            if (!ParamUtils.getParameter(jsonObj, "Status").equals("0")) {
                String errorCode = ParamUtils.getParameter(jsonObj, "FailCode");
                if (!SdkStringUtils.isNumeric(errorCode)) {
                    errorCode = "-1";
                }
                if (AppType.EPLUS.equals(getMobileSDKInitialCache().getAppType())) {
                    callback.exception(new ActionException(errorCode, ParamUtils.getParameter(jsonObj, "FailReason")));
                    return null;
                } else {
                    return jsonObj;
                }
            }

            processResult(request, jsonObj, callback);
            return null;
        } else {
            // Other methods take their result code from SdkUrlManager and leave the decision to
            // handleStatusPayload.
            JSONObject jsonObj = JsonParser.parse(result);
            String httpResultCode = SdkUrlManager.getResponseErrorCode(jsonObj);
            return handleStatusPayload(request, callback, jsonObj, httpResultCode);
        }
    }

    private JSONObject handleStatusPayload(Request<?> request, Callback<?> callback, JSONObject jsonObj, String httpResultCode)
            throws JSONException {
        // Code 0 on a non-transmission path is a final result; on a transmission path the real
        // payload is the Base64 text in return_Parameter, which is decoded, parsed and returned so
        // handleResponse checks its own Status.
        if ("0".equals(httpResultCode)) {
            if (isNotTransmissionRequest(request)) {
                processResult(request, jsonObj, callback);
                return null;
            } else {
                String response = ParamUtils.getParameter(jsonObj, "return_Parameter");
                if (SdkStringUtils.isEmpty(response)) { // response为空
                    callback.exception(new ActionException("-4"));
                    return null;
                } else {
                    // base64解码
                    String realReturn = Base64Utils.decodeToString(response);
                    // A decode that yields null is parsed as an empty string rather than passed on
                    // as null.
                    return JsonParser.parse(realReturn == null ? "" : realReturn);
                }
            }
        } else if ("167".equals(httpResultCode)
                && jsonObj.containsKey("return_Parameter")) {

            String response = ParamUtils.getStringOrEmpty(jsonObj, "return_Parameter");
            if (SdkStringUtils.isEmpty(response)) { // return_Parameter为空的情况
                callback.exception(new ActionException("-4"));
                return null;
            } else {
                // base64解码
                String realReturn = Base64Utils.decodeToString(response);
                JSONObject bodyJsonObj = JsonParser.parse(realReturn == null ? "" : realReturn);
                String status = ParamUtils.getStringOrEmpty(bodyJsonObj, "Status");
                String failReason = ParamUtils.getStringOrEmpty(bodyJsonObj, "FailReason");
                // A missing or "1" inner Status becomes code -1, -5 keeps its code with a fixed
                // blacklist reason, and any other status is passed through with its FailReason.
                if (SdkStringUtils.isEmpty(status) || "1".equals(status)) {
                    callback.exception(new ActionException("-1", failReason));
                } else if ("-5".equals(status)) {
                    SensitiveLogger.error(TAG, "BLACKLIST_UPPER_LIMIT");
                    callback.exception(new ActionException(status, "BLACKLIST_UPPER_LIMIT"));
                } else {
                    callback.exception(new ActionException(status, failReason));
                }
            }
            return null;
        } else {
            String httpResultDesc = ParamUtils.getParameter(jsonObj, "errDesc");
            callback.exception(new ActionException(httpResultCode, httpResultDesc));
            return null;
        }
    }

    /**
     * A path containing either transmission segment counts as a transmission request, whose answer
     * is wrapped in return_Parameter; a null request throws IllegalArgumentException instead of
     * failing on getPath.
     */
    private boolean isNotTransmissionRequest(@NonNull Request<?> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        } else {
            return !request.getPath().contains("smarthome/smartgateway/transmissionOnt")
                    && !request.getPath().contains("ponmgmt/smartgateway/transmission");
        }
    }
}
