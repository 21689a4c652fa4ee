/*
 * Specializes HttpJsonRequest for one family of endpoints. Its URL puts the parameters in the
 * query for GET and uses the bare absolute path otherwise. On error, it tries to read the
 * exception message as JSON carrying exceptionId, descArgs and detailArgs, rebuilds an
 * ActionException from those fields, and posts it to the listener on the main thread. Any message
 * that is not JSON, or has no non-empty exceptionId, is passed on unchanged.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.Arrays;
import java.util.List;

import unnamed.ParamUtils;
import unnamed.SensitiveLogger;
import androidx.annotation.NonNull;
import unnamed.JsonParser;

public class XCHttpJsonRequest extends HttpJsonRequest {

    private static final String TAG = XCHttpJsonRequest.class.getName();

    /**
     * Exception ids whose message is taken from the first detailArgs entry instead of descArgs.
     */
    private static final List<String> PWD_ERRORS = Arrays.asList("116", "105", "256", "013");

    private static final String DETAIL_ARGS = "detailArgs";

    /**
     * Starts from the first descArgs entry and overrides it only for listed ids with a non-empty
     * detailArgs array. For example, id "116" with detailArgs ["x"] and descArgs ["y"] gives "x",
     * while an unlisted id gives "y". A detailArgs that is not an array is logged and the descArgs
     * value kept.
     */
    private String getExceptionMsg(JSONObject obj, String exceptionId) {
        String exceptionMsg = getExceptionMsg(obj);
        if (PWD_ERRORS.contains(exceptionId) && obj.containsKey(DETAIL_ARGS)) {
            try {
                if (!JsonParser.getJSONArray(obj, DETAIL_ARGS).isEmpty()) {
                    exceptionMsg = JsonParser.getJSONArray(obj, DETAIL_ARGS).getString(0);
                }
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "deliverError, parse detailArgs error");
            }
        }
        return exceptionMsg;
    }

    /**
     * Returns "" when descArgs is absent or empty.
     */
    private String getExceptionMsg(JSONObject obj) {
        String exceptionMsg = "";
        JSONArray descArgs = JsonParser.optJSONArray(obj, "descArgs");
        if (descArgs != null && !descArgs.isEmpty()) {
            exceptionMsg = descArgs.getString(0);
        }
        return exceptionMsg;
    }

    public XCHttpJsonRequest(@NonNull HttpJsonRequestBuilder builder) {
        super(builder);
        if (builder == null) {
            throw new IllegalArgumentException("builder is marked non-null but is null");
        }
        // Replaces whatever base URL the superclass set with one built from the builder's method,
        // path and parameters.
        this.baseUrl = generateBaseUrl(builder);
    }

    private String generateBaseUrl(HttpJsonRequestBuilder builder) {
        HttpMethod method = builder.method();
        if (HttpMethod.GET == method) {
            return builder.restUtil().buildUrl(builder.path(), builder.parameters());
        } else {
            return builder.restUtil().toAbsoluteUrl(builder.path());
        }
    }

    @Override
    public void deliverError(@NonNull ActionException exception) {
        if (exception == null) {
            throw new IllegalArgumentException("exception is marked non-null but is null");
        }
        // The message is expected to be the raw error body, so it is parsed as JSON here.
        String message = exception.getMessage();
        try {
            JSONObject obj = JsonParser.parseObject(message);
            if (obj.containsKey("exceptionId")) {
                String exceptionId = ParamUtils.getStringOrEmpty(obj, "exceptionId");
                // An empty exceptionId falls through, and the original exception is delivered
                // unchanged.
                if (!TextUtils.isEmpty(exceptionId)) {
                    String exceptionMsg = getExceptionMsg(obj, exceptionId);
                    String detailArgs = ParamUtils.getStringOrEmpty(obj, DETAIL_ARGS);
                    ActionException actionException = new ActionException(exceptionId, exceptionMsg, detailArgs);
                    super.postMainThreadError(this.builder.listener(), actionException);
                    return;
                }
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "deliverError JSONException!");
        }
        super.postMainThreadError(this.builder.listener(), exception);
    }
}
