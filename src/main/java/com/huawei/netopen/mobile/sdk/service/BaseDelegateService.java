package com.huawei.netopen.mobile.sdk.service;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.LocalDeliveryQueue;
import com.huawei.netopen.mobile.sdk.network.Request;

import unnamed.Base64Utils;
import unnamed.JsonParser;
import unnamed.ParamUtils;
import unnamed.RequestDispatcher;
import unnamed.RequestSession;
import unnamed.ResponseWrapper;
import unnamed.SdkConfig;
import unnamed.SdkUrlManager;
import unnamed.SensitiveLogger;
import unnamed.SdkStringUtils;

/**
 * Base of the SDK's services: sends their requests through the request queue and, as the
 * requests' session, turns each reply into a result or an ActionException for the request's
 * Callback. The fields are filled by BaseDelegateServiceMembersInjector.
 */
public abstract class BaseDelegateService implements RequestSession {
    private static final String TAG = BaseDelegateService.class.getName();

    public BaseSharedPreferences baseSharedPreferences;

    public LocalTokenManager localTokenManager;

    public SdkUrlManager restUtil;

    public RequestDispatcher requestQueue;

    public SdkConfig mobileSDKInitialCache;

    /**
     * Queues the request; the queue hands it to the local or the remote transport. A gateway
     * command (relayed through the cloud's transmission path) for a gateway the app is logged in
     * to locally, holding its local token, goes to that gateway over the local channel instead.
     */
    public void sendRequest(Request<?> request) {
        if (requestQueue == null) {
            SensitiveLogger.error(TAG, "request queue is not injected");
            if (request.getCallback() != null) {
                request.getCallback().exception(new ActionException("-7", "request queue is not injected"));
            }
            return;
        }
        if (isLocalGatewayCommand(request)) {
            request.setMethod(Request.Method.TCP);
            request.setPort(LocalDeliveryQueue.DEFAULT_PORT);
            request.setEncrypted(true);
        }
        requestQueue.enqueue(request);
        requestQueue.start();
    }

    private boolean isLocalGatewayCommand(Request<?> request) {
        String path = request.getPath();
        return request.getMethod() != Request.Method.TCP && localTokenManager != null
            && !SdkStringUtils.isEmpty(request.getDeviceId()) && path != null
            && (path.contains("smarthome/smartgateway/transmissionOnt") || path.contains("ponmgmt/smartgateway/transmission"))
            && localTokenManager.hasLocalToken(request.getDeviceId());
    }

    @Override
    public void handleResponse(Request<?> request, ResponseWrapper<?> wrapper) {
        doResponse(request, wrapper);
    }

    /**
     * The transport's failure goes to the callback as it is. Otherwise the reply is parsed: a
     * gateway reply (TCP) must have Status "0"; a cloud reply must have errCode "0", and when it
     * relays a gateway reply (return_Parameter, Base64) that inner reply must have Status "0".
     * A successful reply goes to processResult.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void doResponse(Request request, ResponseWrapper responseWrapper) {
        Callback callback = request.getCallback();
        Exception exception = responseWrapper.getException();
        if (exception instanceof ActionException) {
            callback.exception((ActionException) exception);
            return;
        }
        if (exception != null) {
            callback.exception(new ActionException("-7", exception.getMessage()));
            return;
        }
        String body = responseWrapper.getBody();
        if (SdkStringUtils.isEmpty(body) || "{}".equals(body)) {
            callback.exception(new ActionException("-6"));
            return;
        }
        try {
            JSONObject reply = JsonParser.parse(body);
            if (Request.Method.TCP != request.getMethod()) {
                String errCode = SdkUrlManager.getResponseErrorCode(reply);
                if (!"0".equals(errCode)) {
                    callback.exception(new ActionException(errCode, ParamUtils.getStringOrEmpty(reply, "errDesc")));
                    return;
                }
                if (!reply.containsKey("return_Parameter")) {
                    processResult(request, reply, callback);
                    return;
                }
                String inner = Base64Utils.decodeToString(ParamUtils.getStringOrEmpty(reply, "return_Parameter"));
                if (SdkStringUtils.isEmpty(inner)) {
                    callback.exception(new ActionException("-4"));
                    return;
                }
                reply = JsonParser.parse(inner);
            }
            String status = ParamUtils.getStringOrEmpty(reply, "Status");
            if ("0".equals(status)) {
                processResult(request, reply, callback);
            } else {
                callback.exception(new ActionException(SdkStringUtils.isEmpty(status) ? "-1" : status,
                    ParamUtils.getStringOrEmpty(reply, "FailReason")));
            }
        } catch (JSONException e) {
            SensitiveLogger.errorWithThrowable(TAG, "doResponse fail", e);
            callback.exception(new ActionException("-7", e.getMessage()));
        }
    }

    /**
     * A successful reply: handed to the request's listener, which builds the caller's result.
     */
    public void processResult(Request<?> request, JSONObject result, Callback<?> callback) {
        if (request.getListener() != null) {
            request.deliverToListener(request.getListener(), result);
            return;
        }
        SensitiveLogger.errorFormat(TAG, "No listener, failed to process result for request: %s", request.getPath());
    }

    /**
     * The SDK's settings (server, app type, paths). The other getters name the same object.
     */
    public SdkConfig getMobileSDKInitialCache() {
        return mobileSDKInitialCache;
    }

    public SdkConfig getConfig() {
        return mobileSDKInitialCache;
    }

    public SdkConfig getBaseInfo() {
        return mobileSDKInitialCache;
    }

    public SdkConfig getServerConfig() {
        return mobileSDKInitialCache;
    }

    public SdkConfig getRequestConfig() {
        return mobileSDKInitialCache;
    }

    public SdkConfig getControllerInfo() {
        return mobileSDKInitialCache;
    }

    public SdkConfig getServiceConfig() {
        return mobileSDKInitialCache;
    }

    public SdkConfig getLocalConfig() {
        return mobileSDKInitialCache;
    }

    public SdkConfig getAppConfig() {
        return mobileSDKInitialCache;
    }

    public SdkConfig getServerInfo() {
        return mobileSDKInitialCache;
    }

    public SdkConfig getEndpoints() {
        return mobileSDKInitialCache;
    }

    public SdkConfig getUrlConfig() {
        return mobileSDKInitialCache;
    }
}
