/*
 * Turns an ApiRequest into a JSON or string HTTP request and dispatches it on the injected
 * RemoteDeliveryQueue. Both send methods first reject requests whose parameters count as empty,
 * reporting ActionException "-5" to the listener if there is one. Otherwise they copy path,
 * method, data, timeouts, base URL, listener and headers into a builder seeded with the
 * SdkUrlManager.
 */
package unnamed;

import androidx.annotation.NonNull;
import javax.inject.Inject;

import androidx.annotation.Keep;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpStringRequest;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.XCHttpJsonRequest;

public class RestRequestSender {
    private static final String LOG_TAG = "eta";

    @NonNull
    private final SdkUrlManager restUtil;
    @NonNull
    private final RemoteDeliveryQueue okHttpQueue;

    @Inject
    @Keep
    public RestRequestSender(@NonNull SdkUrlManager restUtil, @NonNull RemoteDeliveryQueue okHttpQueue) {
        if (restUtil == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        if (okHttpQueue == null) {
            throw new IllegalArgumentException("okHttpQueue is marked non-null but is null");
        }
        this.restUtil = restUtil;
        this.okHttpQueue = okHttpQueue;
    }

    /**
     * Only requests that carry headers are checked; for those, null or empty data, method or path
     * counts as empty.
     */
    private boolean hasEmptyParams(ApiRequest restRequest) {
        if (restRequest.getHeaders() == null) {
            return false;
        }
        return HttpConnector.isAnyNullOrEmptyString(restRequest.getData(), restRequest.getHttpMethod(), restRequest.getPath());
    }

    public void sendJsonRequest(@NonNull ApiRequest restRequest, Response.Listener<JSONObject> listener) {
        if (restRequest == null) {
            throw new IllegalArgumentException("restRequest is marked non-null but is null");
        }
        // A rejected request is never dispatched; with no listener, the log entry is the only
        // trace.
        if (hasEmptyParams(restRequest)) {
            SensitiveLogger.error(LOG_TAG, "Param is empty, please check");
            if (listener != null) {
                listener.onError(new ActionException("-5"));
                return;
            }
            return;
        }
        HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder(this.restUtil);
        // The base URL is passed as deviceId and the API name as func.
        builder.path(restRequest.getPath()).method(restRequest.getHttpMethod()).parameters(restRequest.getData()).connectTimeOut(restRequest.getConnectTimeout()).readTimeout(restRequest.getReadTimeout()).deviceId(restRequest.getBaseUrl()).listener(listener).func(restRequest.getApiName());
        builder.headers(restRequest.getHeaders());
        // The builder is wrapped in XCHttpJsonRequest before dispatch.
        this.okHttpQueue.dispatch(new XCHttpJsonRequest(builder));
    }

    public void sendStringRequest(@NonNull ApiRequest restRequest, Response.Listener<String> listener) {
        if (restRequest == null) {
            throw new IllegalArgumentException("restRequest is marked non-null but is null");
        }
        if (hasEmptyParams(restRequest)) {
            SensitiveLogger.error(LOG_TAG, "Param is empty, please check");
            if (listener != null) {
                listener.onError(new ActionException("-5"));
                return;
            }
            return;
        }
        HttpStringRequest.HttpStringRequestBuilder builder = new HttpStringRequest.HttpStringRequestBuilder(this.restUtil);
        // Same mapping as the JSON variant, except that func is not set.
        builder.path(restRequest.getPath()).method(restRequest.getHttpMethod()).parameters(restRequest.getData()).connectTimeOut(restRequest.getConnectTimeout()).deviceId(restRequest.getBaseUrl()).readTimeout(restRequest.getReadTimeout()).listener(listener);
        builder.headers(restRequest.getHeaders());
        // A plain HttpStringRequest is built from the builder here.
        this.okHttpQueue.dispatch(new HttpStringRequest(builder));
    }
}
