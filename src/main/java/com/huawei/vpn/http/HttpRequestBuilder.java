package com.huawei.vpn.http;

import android.text.TextUtils;

import com.alibaba.fastjson2.TypeReference;
import com.huawei.sdc.utils.MyLogUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base builder for HTTP requests that are executed through an OkHttp client.
 * Subclasses build the request and wrap the resulting call in an HttpCall.
 */
public abstract class HttpRequestBuilder {

    /**
     * Constant of Status Code Key
     */
    public static final String STATUS_CODE_KEY = "statusCode";

    /** The URL String to be used in the HttpRequest. */
    public String url;

    /** The tag to be attached to the request, if set. */
    protected String tag;

    /** The request to be built and used in the outgoing HTTP Request. */
    protected Request request;

    /** The 'builder' object of the okhttp request to be built. */
    protected Request.Builder requestBuilder;

    /** The OkHttp client used to create the calls. */
    protected OkHttpClient client;

    /**
     * Package-private, so subclasses must live in this package.
     */
    HttpRequestBuilder(OkHttpClient client, String url) {
        this.requestBuilder = new Request.Builder();
        this.url = url;
        this.client = client;
    }

    protected abstract HttpCall createAuthorizedCall();

    /**
     * Add a new header to be sent with the HTTP Request.
     *
     * @param key       The header name.
     * @param value     The header value.
     * @return          The builder object to be used to createCall for the HTTP Request.
     */
    public HttpRequestBuilder addHeader(String key, String value) {
        // Appends rather than replaces: adding the same key twice sends both values.
        this.requestBuilder.addHeader(key, value);
        return this;
    }

    protected abstract HttpCall createCall();

    /**
     * Set a tag to be attached to the built request.
     *
     * @param tag   The tag of the request.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Wraps an OkHttp call and exposes its result through RxJava Singles.
     */
    public static class HttpCall {
        private static final String TAG = HttpRequestBuilder.class.getName();

        /**
         * Both pools below have a core size equal to their max size and an unbounded queue, so
         * tasks are never rejected and extra ones wait. Core threads do not time out here, so
         * KEEP_ALIVE_SECONDS has no effect.
         */
        private static final int POOL_SIZE = 5;

        private static final int KEEP_ALIVE_SECONDS = 60;
        /**
         * With two threads, up to two requests sent through toSerialBaseResponseSingle run at once
         * and may finish in either order.
         */
        private static final int SERIAL_POOL_SIZE = 2;

        /**
         * An OkHttp Call can be executed only once. Only one of the execute or Single methods
         * below may run, and each returned Single may be subscribed only once.
         */
        private final Call call;

        /**
         * Thread pool for parallel HTTP execution.
         */
        private static final ThreadPoolExecutor PARALLEL_EXECUTOR = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<>());


        /**
         * Separate thread pool with two threads, used by toSerialBaseResponseSingle.
         */

        private static final ThreadPoolExecutor SERIAL_EXECUTOR = new ThreadPoolExecutor(SERIAL_POOL_SIZE, SERIAL_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

        public HttpCall(Call call) {
            this.call = call;
        }

        /**
         * Blocks on the calling thread. An exception thrown here reaches the subscriber as onError
         * through Single.create.
         */
        private void emitBody(SingleEmitter<String> emitter) throws Throwable{
            Response response = call.execute();
            if (!response.isSuccessful()) {
                // The message names the status code of a non-2xx reply.
                response.close();
                emitter.onError(new Throwable("empty response, code: " + response.code()));
                return;
            }
            String res = response.body().string();
            if (TextUtils.isEmpty(res)) {
                emitter.onError(new Throwable("empty body"));
                return;
            }
            emitter.onSuccess(res);
        }

        private <T> void emitParsedBean(SingleEmitter<T> emitter, TypeReference<T> typeReference) {
            try {
                Response response = call.execute();
                if (response == null) {
                    emitter.onError(new Throwable("null response"));
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    emitter.onError(new Throwable(
                            "code:" + response.code() + " message:" + response.message()));
                    return;
                }

                String responseBodyString = response.body().string();
                JSONObject jsonObjectResponse = new JSONObject(responseBodyString);
                // A body without errorCode yields 0 and is treated as success.
                int errorCode = jsonObjectResponse.optInt("errorCode");
                if (errorCode == BaseResponse.ErrCodeBaseResponse.OPERATION_SUCCESS.getStatusCode()) {
                    // The bean is parsed from the "response" field taken as a string.
                    T reObj = com.alibaba.fastjson2.JSON.parseObject(
                            jsonObjectResponse.optString("response"), typeReference);
                    emitter.onSuccess(reObj);
                } else {
                    emitter.onError(new Throwable("check errorCode:" + errorCode));
                }
            } catch (JSONException | IOException | RuntimeException e) {
                MyLogUtils.processLog("getResponseBean exception, " + e.getMessage());
                emitter.onError(e);
            }
        }

        /**
         * The io thread from subscribeOn only hands off. The blocking call and every signal happen
         * on a PARALLEL_EXECUTOR thread, so downstream runs there unless it switches threads.
         */
        private <T> void dispatchParsedBean(TypeReference<T> typeReference, SingleEmitter<T> singleEmitter) throws Throwable {
            PARALLEL_EXECUTOR.execute(
                    () -> emitParsedBean(singleEmitter, typeReference));
        }

        /**
         * Never signals onError: every failure becomes a BaseResponse with a local code, so
         * callers must check errorCode. A non-2xx reply or an unexpected exception, including an
         * unparsable body, gives RESPONSE_FAILED. A socket timeout gives CONNECTION_FAIL.
         */
        private void emitBaseResponse(SingleEmitter<BaseResponse> emitter) {
            final BaseResponse baseResponse = new BaseResponse();
            try {
                Response response = call.execute();
                if (response == null) {
                    final BaseResponse.ErrCodeBaseResponse nullResponse =
                            BaseResponse.ErrCodeBaseResponse.NULL_RESPONSE;
                    baseResponse.errorCode = nullResponse.getStatusCode();
                    baseResponse.responseBody = nullResponse.getStatusMsg();
                    emitter.onSuccess(baseResponse);
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    final BaseResponse.ErrCodeBaseResponse responseFailed =
                            BaseResponse.ErrCodeBaseResponse.RESPONSE_FAILED;
                    baseResponse.errorCode = responseFailed.getStatusCode();
                    baseResponse.responseBody = responseFailed.getStatusMsg();
                    emitter.onSuccess(baseResponse);
                    return;
                }
                String responseBody = response.body().string();
                JSONObject jsonResInfo = new JSONObject(responseBody);
                baseResponse.errorCode = jsonResInfo.optInt("errorCode");
                // Missing fields fall back to 0 and the empty string through the opt getters.
                baseResponse.taskGroupId = jsonResInfo.optInt("taskGroupId");
                baseResponse.responseBody = jsonResInfo.optString("response");
                emitter.onSuccess(baseResponse);
            } catch (Exception e) {
                if (e instanceof SocketTimeoutException) {
                    final BaseResponse.ErrCodeBaseResponse connectFailed =
                            BaseResponse.ErrCodeBaseResponse.CONNECTION_FAIL;
                    baseResponse.errorCode = connectFailed.getStatusCode();
                    baseResponse.responseBody = connectFailed.getStatusMsg();
                    emitter.onSuccess(baseResponse);
                    MyLogUtils.processLog("HTTP Socket Timeout");
                } else {
                    MyLogUtils.processLog("HTTP unknown error, exception: %s" + e.getMessage());
                    // OTHER UNKNOWN ERROR
                    final BaseResponse.ErrCodeBaseResponse responseFailed =
                            BaseResponse.ErrCodeBaseResponse.RESPONSE_FAILED;
                    baseResponse.errorCode = responseFailed.getStatusCode();
                    baseResponse.responseBody = responseFailed.getStatusMsg();
                    emitter.onSuccess(baseResponse);
                }
            }
        }

        /**
         * Identical to emitBaseResponseOnSerial; the two differ only in which pool dispatches
         * them.
         */
        private void emitBaseResponseInline(SingleEmitter<BaseResponse>
                                                    emitter) {
            emitBaseResponse(emitter);
        }

        private void dispatchBaseResponse(SingleEmitter<BaseResponse> singleEmitter)
                throws Throwable {
            PARALLEL_EXECUTOR.execute(() -> emitBaseResponseInline(singleEmitter));
        }

        private <T> void emitQueryBean(SingleEmitter<T> emitter, TypeReference<T> typeReference) {
            try {
                Response response = call.execute();
                if (response == null) {
                    emitter.onError(new Throwable("null response"));
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    emitter.onError(new Throwable(
                            "code:" + response.code() + " message:" + response.message()));
                    return;
                }
                String responseBodyString = response.body().string();
                JSONObject jsonObjectResponse = new JSONObject(responseBodyString);
                int errorCode = jsonObjectResponse.optInt("errorCode");
                if (errorCode == BaseResponse.ErrCodeBaseResponse.OPERATION_SUCCESS.getStatusCode()) {
                    // Expects "response" to be an object that carries the bean text under
                    // "QueryResult".
                    String sessionInfoJsonItem = jsonObjectResponse
                            .optJSONObject("response")
                            .optString("QueryResult");
                    T reObj = com.alibaba.fastjson2.JSON.parseObject(sessionInfoJsonItem, typeReference);
                    emitter.onSuccess(reObj);
                } else {
                    emitter.onError(new Throwable("check errorCode:" + errorCode));
                }
            } catch (JSONException | IOException | RuntimeException e) {
                MyLogUtils.processLog("getBean error," + e.getMessage());
                emitter.onError(e);
            }
        }

        private <T> void dispatchQueryBean(TypeReference<T> typeReference, SingleEmitter<T> singleEmitter) throws Throwable {
            PARALLEL_EXECUTOR.execute(
                    () -> emitQueryBean(singleEmitter, typeReference));
        }

        /**
         * Always succeeds with a JSONObject that holds statusCode. It is the HTTP code when a
         * reply arrives, and 204 for a null response or any exception, including a body that is
         * not a JSON object. Runs directly on the io thread, without a pool.
         */
        private void emitJsonObject(SingleEmitter<JSONObject> emitter) throws Throwable{
            try {
                Response response = call.execute();
                if (response == null) {
                    JSONObject emptyObject = new JSONObject();
                    MyLogUtils.processLog("response is null");
                    emptyObject.put(STATUS_CODE_KEY, HttpURLConnection.HTTP_NO_CONTENT);
                    emitter.onSuccess(emptyObject);
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    JSONObject errorJsonObject = new JSONObject();
                    // A non-2xx reply carries only the status code; its body is dropped.
                    errorJsonObject.put(STATUS_CODE_KEY, response.code());
                    emitter.onSuccess(errorJsonObject);
                } else {
                    String responseBody = response.body().string();
                    JSONObject jsonRes = new JSONObject(responseBody);
                    // Overwrites any statusCode key sent in the body.
                    jsonRes.put(STATUS_CODE_KEY, response.code());
                    emitter.onSuccess(jsonRes);
                }
            } catch (Exception e) {
                if (e instanceof SocketTimeoutException) {
                    MyLogUtils.processLog("HTTP Socket Timeout " + e.getMessage());
                } else {
                    MyLogUtils.processLog("HTTP unknown error, exception: " + e.getMessage());
                }
                JSONObject failObj = new JSONObject();
                failObj.put(STATUS_CODE_KEY, HttpURLConnection.HTTP_NO_CONTENT);
                // OTHER UNKNOWN ERROR
                emitter.onSuccess(failObj);
            }
        }

        private void emitBaseResponseOnSerial(SingleEmitter<BaseResponse>
                                                    emitter) {
            emitBaseResponse(emitter);
        }

        private void dispatchBaseResponseSerial(SingleEmitter<BaseResponse> singleEmitter)
                throws Throwable {
            SERIAL_EXECUTOR.execute(() -> emitBaseResponseOnSerial(singleEmitter));
        }

        /**
         * Synchronously executes this call.
         */
        public Response execute() throws IOException {
            return call.execute();
        }

        /**
         * Synchronously executes this call.
         */
        public BaseResponse executeForBaseResponse() {
            // Blocks the caller. Returns null for a failed call, a non-2xx reply, a missing body
            // or any exception.
            try {
                Response response = call.execute();
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    if (response != null && response.body() != null) {
                        response.close();
                    }
                    return null;
                }
                String responseBody = response.body().string();
                BaseResponse baseResponse = new BaseResponse();
                // Strips a leading byte order mark, which would otherwise sit before the opening
                // brace and break JSON parsing.
                if (responseBody != null && responseBody.startsWith("\ufeff")) {
                    responseBody = responseBody.substring(1);
                }
                baseResponse.responseBody = responseBody;
                // A plain substring test: a body without the text errorCode is returned unparsed,
                // with errorCode 0.
                if (TextUtils.isEmpty(responseBody) || !responseBody.contains("errorCode")) {
                    return baseResponse;
                }
                JSONObject jsonResInfo = new JSONObject(responseBody);
                baseResponse.errorCode = jsonResInfo.optInt("errorCode");
                return baseResponse;
            } catch (Exception e) {
                MyLogUtils.processLog("Get base response sync error: Exception: " + e.getMessage());
            }
            return null;
        }

        /**
         * Execute the call on the parallel thread pool and map the result into a BaseResponse.
         *
         * @return  A Single that encapsulates the BaseResponse of the call.
         */
        public Single<BaseResponse> toBaseResponseSingle() {
            return Single.create(this::dispatchBaseResponse)
                    .subscribeOn(Schedulers.io());
        }

        /**
         * Parse the "QueryResult" of the response object into a bean.
         *
         * @param typeReference the bean object type
         * @return  A Single item that contains the parsed bean.
         */
        public <T> Single<T> toBeanSingle(TypeReference<T> typeReference) {
            return Single.<T>create(emitter ->  dispatchQueryBean(typeReference, emitter))
                    .subscribeOn(Schedulers.io());
        }

        /**
         * Encapsulate the HTTP Response object into a JSON-Object.
         *
         * @return  A JSONObject that is wrapped by a Single.
         */
        public Single<JSONObject> toJsonSingle() {
            return Single.create(this::emitJsonObject)
                    .subscribeOn(Schedulers.io());
        }

        /**
         * Execute the call on the separate two-thread pool and map the result into a BaseResponse.
         *
         * @return  A Single item to be returned.
         */
        public Single<BaseResponse> toSerialBaseResponseSingle() {
            return Single.create(this::dispatchBaseResponseSerial)
                    .subscribeOn(Schedulers.io());
        }
        /**
         * Map response body direct to a Single String.
         *
         * @return  A Single item that contains a String inside of it.
         */
        public Single<String> toStringSingle() {
            // No subscribeOn here: the request blocks whatever thread subscribes.
            return Single.create(this::emitBody);
        }

        /**
         * Return a bean object response to the caller
         * @param typeReference the bean object type
         * @return a bean object defined by the parameter typeReference
         */
        public <T> Single<T> toResponseBeanSingle(TypeReference<T> typeReference) {
            return Single.<T>create(emitter -> dispatchParsedBean(typeReference, emitter))
                    .subscribeOn(Schedulers.io());
        }
    }
}
