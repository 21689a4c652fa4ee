package com.huawei.vpn.http;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import unnamed.AppOpIdHelper;
import unnamed.DeviceInfoHelper;
import unnamed.NasTokenManager;

/**
 * The CmdRequestBuilder class.
 *
 */
public class CmdRequestBuilder extends HttpRequestBuilder {
    /** CMD_TYPE_KEY Constant. */
    private static final String CMD_TYPE_KEY = "cmdType";

    /** DEV_NAME_KEY Constant. */
    private static final String DEV_NAME_KEY = "devName";

    /** APP_TIME_KEY Constant. */
    private static final String APP_TIME_KEY = "appTime";

    /** APP_OP_ID_KEY Constant. */
    private static final String APP_OP_ID_KEY = "appOpId";

    /** PARA_KEY Constant. */
    public static final String PARA_KEY = "para";

    public static final String TOKEN_HEADER = "Token";

    public static final int MAX_BATCH_SIZE = 250;

    private static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    private static final String TAG = CmdRequestBuilder.class.getName();
    /**
     * The parameters to be embedded in the requests.
     */
    private JSONObject params = new JSONObject();

    private String bodyPrefix = "";

    public CmdRequestBuilder(OkHttpClient client, String url) {
        super(client, url);
    }

    /**
     * Create a Call with the token header from the Http parameters.
     *
     * @return  The call wrapper of the built request.
     */
    @Override
    public HttpCall createAuthorizedCall() {
        // The token is read when the call is built, not when it is sent.
        requestBuilder.url(url).addHeader(TOKEN_HEADER, NasTokenManager.getInstance().getNasServiceToken());
        /*
         * Body is the prefix followed by the JSON parameters, if there are any.
         */
        String httpBody = params.size() > 0 ? bodyPrefix + params : bodyPrefix;
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), httpBody);
        requestBuilder.post(body);

        /* Set tag if provided. */
        if (tag != null) {
            requestBuilder.tag(tag);
        }
        // The same Request.Builder is reused, so the URL, body and tag stay set for later builds,
        // and headers accumulate.
        this.request = requestBuilder.build();
        return new HttpCall(client.newCall(request));
    }

    @Override
    public HttpCall createCall() {
        requestBuilder.url(url);
        /*
         * Body is the prefix followed by the JSON parameters, if there are any.
         */
        String httpBody = params.size() > 0 ? bodyPrefix + params : bodyPrefix;
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), httpBody);
        requestBuilder.post(body);

        /* Set tag if provided. */
        if (tag != null) {
            requestBuilder.tag(tag);
        }
        this.request = requestBuilder.build();
        return new HttpCall(client.newCall(request));
    }

    public CmdRequestBuilder addParam(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    public CmdRequestBuilder setBodyPrefix(String bodyPrefix) {
        this.bodyPrefix = bodyPrefix;
        return this;
    }

    private List<JSONArray> splitIntoBatches(JSONArray apps) {
        List<JSONArray> jsonArrays = new ArrayList<>();
        int size = apps.size();
        // Ceiling division: 501 items give 3 batches of 250, 250 and 1. An empty array gives none,
        // and buildBatchCalls then returns an empty list.
        int fullBatchCount = size % MAX_BATCH_SIZE == 0 ? size / MAX_BATCH_SIZE : size / MAX_BATCH_SIZE + 1;
        for (int i = 1; i <= fullBatchCount; i++) {
            // Round-trips each subList view through JSON text so that every batch is a separate
            // JSONArray. PrettyFormat only adds whitespace.
            jsonArrays.add(JSONArray.parseArray(JSONArray.toJSONString(
                    apps.subList((i - 1) * MAX_BATCH_SIZE, Math.min(i * MAX_BATCH_SIZE, size)),
                    JSONWriter.Feature.PrettyFormat)));
        }
        return jsonArrays;
    }

    public List<HttpCall> buildBatchCalls() {
        List<HttpCall> calls = new ArrayList<>();
        // Precondition: para must be set and be a JSONArray, as setPara with an array does;
        // otherwise this line throws.
        JSONArray para = (JSONArray) this.params.get(PARA_KEY);
        for (JSONArray batch : splitIntoBatches(para)) {
            requestBuilder.url(url).header(TOKEN_HEADER, NasTokenManager.getInstance().getNasServiceToken());
            // Replaces para in place, so after the loop params holds the last batch, not the full
            // array.
            this.params.put(PARA_KEY, batch);
            // JSON is appended to the prefix without URL encoding: prefix "data=" and params
            // {"cmdType":"x"} give data={"cmdType":"x"}. With no params the body is the prefix
            // alone, empty by default.
            String httpBody = params.size() > 0 ? bodyPrefix + params : bodyPrefix;
            RequestBody body = RequestBody.create(FORM_MEDIA_TYPE, httpBody);
            requestBuilder.post(body);

            if (tag != null) {
                requestBuilder.tag(tag);
            }
            request = requestBuilder.build();
            calls.add(new HttpCall(client.newCall(request)));
        }
        return calls;
    }

    /**
     * Set the aCmdName into the JSON parameters.
     *
     * @param aCmdName      The command type string.
     * @return              The builder object, for chainability.
     */
    public CmdRequestBuilder setCmdType(String aCmdName) {
        this.params.put(CMD_TYPE_KEY, aCmdName);
        return this;
    }

    /**
     * Put the paraItems into the JSON Parameters.
     *
     * @param aParaItems    The paraItems to be put into the key PARA_KEY.
     * @return              The builder object, for chainability.
     */
    public CmdRequestBuilder setPara(Object aParaItems) {
        this.params.put(PARA_KEY, aParaItems);
        this.params.put(DEV_NAME_KEY, DeviceInfoHelper.getDeviceName());
        // Whole seconds since the epoch, truncated: 12345678 ms gives "12345". The time is taken
        // when setPara runs, not when the request is sent.
        this.params.put(APP_TIME_KEY, String.valueOf(System.currentTimeMillis() / 1000));
        this.params.put(APP_OP_ID_KEY, AppOpIdHelper.getAppOpId());
        return this;
    }

    public CmdRequestBuilder setParaWithOpId(Object aParaItems, String appOpId) {
        this.params.put(PARA_KEY, aParaItems);
        this.params.put(DEV_NAME_KEY, DeviceInfoHelper.getDeviceName());
        this.params.put(APP_TIME_KEY, String.valueOf(System.currentTimeMillis() / 1000));
        this.params.put(APP_OP_ID_KEY, appOpId);
        return this;
    }

    /**
     * Set the JSON Params manually. This simply overrides the parameters field for more
     * complex types of JSONs.
     *
     * @param aJSONObject   The JSONObject to be used in the HTTP Rrequest.
     * @return              The builder, for chainability.
     */
    public CmdRequestBuilder setParams(JSONObject aJSONObject) {
        // Keeps the caller's object, so later setters write into it, and keys set earlier on this
        // builder are dropped.
        this.params = aJSONObject;
        return this;
    }
}
