/*
 * Turns a generic Request into an HttpRequest<JSONObject> at construction time, so adapt only
 * hands back the finished object. The constructor copies headers, path, method and func into an
 * HttpJsonRequest builder and parses the body as JSON parameters. It also attaches an
 * HttpResponseListener that carries the request's tag, request id and extra into a
 * ResponseWrapper. Dagger supplies the URL manager, dispatcher and config, and the caller supplies
 * the Request through RequestAdapterFactory.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.network.Request;

import unnamed.SensitiveLogger;
import androidx.annotation.NonNull;
import unnamed.SdkUrlManager;
import unnamed.SdkConfig;
import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;
import unnamed.JsonParser;
import unnamed.ResponseWrapper;
import unnamed.DispatchingRunner;

public class RequestAdapter {
    private static final String TAG = RequestAdapter.class.getName();

    private final HttpRequest<JSONObject> httpJsonRequest;

    @AssistedInject
    protected RequestAdapter(@NonNull SdkUrlManager restUtil, @NonNull DispatchingRunner queueItemDeliverHelper,
            @Assisted @NonNull Request request, @NonNull SdkConfig mobileSDKInitialCache) {
        if (restUtil == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }

        if (queueItemDeliverHelper == null) {
            throw new IllegalArgumentException("queueItemDeliverHelper is marked non-null but is null");
        }

        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }

        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        // The builder needs the URL manager, which it uses when the request's URL is built.
        HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder(restUtil);
        builder.headers(request.getHeader()).path(request.getPath()).method(adaptMethod(request.getMethod()))
                .func(request.getFunc());

        // A body that is not valid JSON is only logged, and the builder's parameters stay unset.
        try {
            builder.parameters(JsonParser.parseObject(request.getBody()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "failed to parse parameters");
        }

        // Tag, request id and extra are copied so the listener can hand them back with the
        // response.
        ResponseWrapper<JSONObject> resp = new ResponseWrapper<>();
        resp.setTag(request.getTag());
        resp.setRequestId(request.getRequestId());
        resp.setExtra(request.getExtra());
        builder.listener(
                new HttpResponseListener(resp, queueItemDeliverHelper, request, mobileSDKInitialCache));

        this.httpJsonRequest = builder.build();
    }

    /**
     * A null method and any method outside the four handled both fall back to GET.
     */
    private HttpMethod adaptMethod(Request.Method method) {
        if (method == null) {
            return HttpMethod.GET;
        } else {
            switch (method) {
            case GET:
                return HttpMethod.GET;
            case POST:
                return HttpMethod.POST;
            case PUT:
                return HttpMethod.PUT;
            case DELETE:
                return HttpMethod.DELETE;
            default:
                break;
            }
            return HttpMethod.GET;
        }
    }

    /**
     * Returns the same instance built in the constructor on every call.
     */
    public HttpRequest<JSONObject> adapt() {
        return this.httpJsonRequest;
    }
}
