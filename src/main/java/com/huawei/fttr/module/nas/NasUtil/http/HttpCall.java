package com.huawei.fttr.module.nas.NasUtil.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the storage service. It runs once: through execute or through one of the Singles,
 * each of which may be subscribed once.
 */
public class HttpCall {
    public static final String STATUS_CODE_KEY = "statusCode";

    private static final String ERROR_CODE_KEY = "errorCode";

    private static final String RESPONSE_KEY = "response";

    private static final String TASK_GROUP_ID_KEY = "taskGroupId";

    private static final String TIMESTAMP_KEY = "timestamp";

    private static final String QUERY_RESULT_KEY = "QueryResult";

    private final Call call;

    public HttpCall(Call call) {
        this.call = call;
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        call.cancel();
    }

    /**
     * Runs the call on the calling thread.
     */
    public Response execute() throws IOException {
        return call.execute();
    }

    /**
     * Runs the call and reads the reply into a BaseResponse. Never fails: no reply, an HTTP error
     * or an unreadable body give one of the local codes of ErrCodeBaseResponse.
     */
    public BaseResponse executeForBaseResponse() {
        BaseResponse baseResponse = new BaseResponse();
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                setLocalError(baseResponse, BaseResponse.ErrCodeBaseResponse.RESPONSE_FAILED);
            } else if (body == null) {
                setLocalError(baseResponse, BaseResponse.ErrCodeBaseResponse.NULL_RESPONSE);
            } else {
                fill(baseResponse, body.string());
            }
        } catch (SocketTimeoutException e) {
            setLocalError(baseResponse, BaseResponse.ErrCodeBaseResponse.CONNECTION_FAIL);
        } catch (IOException | JSONException e) {
            setLocalError(baseResponse, BaseResponse.ErrCodeBaseResponse.RESPONSE_FAILED);
        }
        return baseResponse;
    }

    /**
     * The reply as a BaseResponse, run on the io scheduler.
     */
    public Single<BaseResponse> toBaseResponseSingle() {
        return Single.fromCallable(this::executeForBaseResponse).subscribeOn(Schedulers.io());
    }

    /**
     * The body text of a successful reply; an HTTP error or an empty body fails the Single.
     */
    public Single<String> toStringSingle() {
        return Single.fromCallable(() -> {
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("code:" + response.code());
                }
                String text = response.body() == null ? "" : response.body().string();
                if (TextUtils.isEmpty(text)) {
                    throw new IOException("empty body");
                }
                return text;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The reply as a JSON object with the HTTP status under statusCode; 204 when no reply could
     * be read.
     */
    public Single<JSONObject> toJsonSingle() {
        return Single.fromCallable(() -> {
            JSONObject result;
            try (Response response = call.execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    result = new JSONObject(response.body().string());
                } else {
                    result = new JSONObject();
                }
                result.put(STATUS_CODE_KEY, response.code());
            } catch (IOException | JSONException e) {
                result = new JSONObject();
                result.put(STATUS_CODE_KEY, HttpURLConnection.HTTP_NO_CONTENT);
            }
            return result;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The reply's "response" member read as T; a query's result list, under "QueryResult", is
     * read in its place. A failed reply fails the Single with "errorCode=N".
     */
    public <T> Single<T> toBeanSingle(TypeReference<T> type) {
        return toBaseResponseSingle().map(response -> {
            if (!response.isSuccess()) {
                throw new IOException("errorCode=" + response.errorCode);
            }
            String text = response.data;
            if (!TextUtils.isEmpty(text) && text.trim().startsWith("{")) {
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(text);
                if (object.containsKey(QUERY_RESULT_KEY)) {
                    text = object.getString(QUERY_RESULT_KEY);
                }
            }
            T value = JSON.parseObject(text, type);
            if (value == null) {
                throw new IOException("empty response");
            }
            return value;
        });
    }

    private static void fill(BaseResponse baseResponse, String text) throws JSONException {
        String body = text;
        if (body.startsWith("\ufeff")) {
            body = body.substring(1);
        }
        JSONObject json = new JSONObject(body);
        baseResponse.errorCode = json.optInt(ERROR_CODE_KEY);
        baseResponse.taskGroupId = json.optInt(TASK_GROUP_ID_KEY);
        baseResponse.timestamp = json.optLong(TIMESTAMP_KEY);
        baseResponse.data = json.optString(RESPONSE_KEY);
    }

    private static void setLocalError(BaseResponse baseResponse, BaseResponse.ErrCodeBaseResponse code) {
        baseResponse.errorCode = code.getStatusCode();
        baseResponse.data = code.getStatusMsg();
    }
}
